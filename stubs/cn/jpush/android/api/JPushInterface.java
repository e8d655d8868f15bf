/* Stand-in for the JPush SDK's JPushInterface (not served): no push service; keeps the alias, a locally made
 * registration id and the init/resume/stop state so tests can read them back. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.UUID;

public class JPushInterface {
    public static boolean debugMode;
    public static boolean inited;
    public static boolean stopped;
    public static int aliasSequence;
    public static String alias;
    public static String openedMessageId;
    private static String registrationId;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
        stopped = false;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        aliasSequence = sequence;
        alias = newAlias;
    }

    /** A 19-digit hex id made once per process, in the form the push service hands out. */
    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        return registrationId;
    }

    public static void reportNotificationOpened(Context context, String messageId, byte romType) {
        openedMessageId = messageId;
    }
}
