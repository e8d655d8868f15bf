/*
 * Registers the low-importance ride channel when constructed, then hands out notification builders
 * bound to that channel, each with its title, text, icon and the current time.
 */
package com.solnenix.twowheeler.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

import com.solnenix.twowheeler.R;

/**
 * Notifications of the ride service on their own channel (Android 8 and later).
 */
public class NotificationUtils extends ContextWrapper {
    public static final String CHANNEL_ID = "cycle";

    public NotificationUtils(Context base) {
        super(base);
        // Creating a channel whose id already exists adds no second channel, so each construction
        // can run this again.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "骑行", NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    public Notification.Builder getAndroidChannelNotification(String title, String content) {
        // The builder is returned unbuilt so callers can add intents or flags before calling
        // build() and posting it.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.cycle_startimg)
                .setWhen(System.currentTimeMillis());
    }
}
