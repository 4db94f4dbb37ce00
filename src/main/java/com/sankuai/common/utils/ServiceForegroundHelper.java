package com.sankuai.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

/**
 * Keeps a background service legal on Android 8+: a service may have been started with
 * startForegroundService, which requires startForeground soon after; a is called from onCreate.
 */
public final class ServiceForegroundHelper {
    private static final String CHANNEL_ID = "service_foreground";
    private static final int NOTIFICATION_ID = 0x5f5;

    private ServiceForegroundHelper() {
    }

    public static void a(Service service) {
        if (service == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
            }
            Notification notification = new Notification.Builder(service, CHANNEL_ID)
                    .setSmallIcon(service.getApplicationInfo().icon)
                    .build();
            service.startForeground(NOTIFICATION_ID, notification);
        } catch (RuntimeException ignored) {
            // Not allowed in this state: the service keeps running in the background.
        }
    }
}
