package com.dianping.base.push.pushservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push messages this device has had: the ids of those received (so a message delivered
 * again counts as a duplicate), the ones kept for later, and the notification of a message the
 * push service shows itself (a tap goes through {@link NotificationClickReceiver}).
 */
public final class PushMessageStore {

    private static final String CHANNEL_ID = "dppush";
    private final Context context;

    private PushMessageStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushMessageStore getInstance(Context context) {
        return new PushMessageStore(context);
    }

    public static PushMessageStore get(Context context) {
        return getInstance(context);
    }

    public synchronized boolean containsMessageId(String msgId) {
        return ids().contains("\n" + msgId + "\n");
    }

    public boolean isDuplicate(String msgId) {
        return containsMessageId(msgId);
    }

    public boolean isReceived(String msgId) {
        return containsMessageId(msgId);
    }

    public synchronized void saveMessageId(String msgId) {
        if (!containsMessageId(msgId)) {
            PushPreferences.getInstance(context).putString("msgIds", ids() + msgId + "\n");
        }
    }

    public void markReceived(String msgId) {
        saveMessageId(msgId);
    }

    /** Keeps a message for later and marks it received. */
    public synchronized void save(JSONObject message) {
        try {
            JSONArray kept = new JSONArray(PushPreferences.getInstance(context).getString("storedMessages", "[]"));
            kept.put(message);
            PushPreferences.getInstance(context).putString("storedMessages", kept.toString());
        } catch (JSONException e) {
            PushLog.error("PushMessageStore", e.toString());
        }
        saveMessageId(message.optString("pushmsgid"));
    }

    /** Marks a message received and shows its notification: title, content, a tap opens its url. */
    public void handleMessage(JSONObject message) throws JSONException {
        String msgId = message.getString("pushmsgid");
        saveMessageId(msgId);
        String url = message.optString("url", PushServiceController.notificationConfig.getDefaultUrl());
        Intent realIntent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(url)) {
            realIntent.setData(Uri.parse(url));
        }
        realIntent.setPackage(context.getPackageName());
        realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent click = new Intent(context, NotificationClickReceiver.class);
        click.putExtra("realIntent", realIntent);
        click.putExtra("jsonMsg", message.toString());
        int id = message.optInt("channel", msgId.hashCode());
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.optString("title", PushServiceController.notificationConfig.getDefaultTitle()))
                .setContentText(message.optString("content"))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(id, notification);
    }

    private String ids() {
        return PushPreferences.getInstance(context).getString("msgIds", "\n");
    }
}
