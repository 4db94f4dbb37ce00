package com.meituan.retail.elephant.initimpl.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meituan.retail.c.android.AppDelegate;

/**
 * Shows the app's push notifications on its own channel.
 */
public enum NotificationHandler {
    INSTANCE;

    private static final String CHANNEL_ID = "retail_push";
    private String cityId;

    /**
     * Prepares the handler for the user's city (read once at start).
     */
    public static NotificationHandler create(String cityId) {
        INSTANCE.cityId = cityId;
        return INSTANCE;
    }

    public String getCityId() {
        return cityId;
    }

    public void showNotification(int id, String title, String content, PendingIntent intent) {
        Context context = AppDelegate.getAppContext();
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
