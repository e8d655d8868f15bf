/* Stand-in for the JPush SDK's JPushInterface (not served): no push service; keeps the alias, a locally made
 * registration id and the init/resume/stop state so tests can read them back. deliver() plays the service's
 * part: a notification whose tap opens the app's launcher activity with the payload as "JMessageExtra". */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** Shows a notification (id: msgId's hash) for the payload {msg_id, rom_type, n_title, n_content, n_extras}. */
    public static void deliver(Context context, String msgId, String title, String content, JSONObject extras) throws JSONException {
        String payload = new JSONObject().put("msg_id", msgId).put("rom_type", 0).put("n_title", title)
                .put("n_content", content).put("n_extras", extras).toString();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent open = new Intent().setComponent(launch.getComponent()).putExtra("JMessageExtra", payload)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("jpush", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(msgId.hashCode(), new Notification.Builder(context, "jpush").setContentTitle(title).setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, msgId.hashCode(), open, PendingIntent.FLAG_IMMUTABLE)).build());
    }
}
