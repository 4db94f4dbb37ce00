package com.dianping.base.push.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The push service: registered with the app's push config and the vendor channels, it holds the
 * device's push token. The push server is a stand-in here: starting the service registers a
 * token made on the device (kept in preferences) and announces it to the app as the service's
 * token broadcast; no messages arrive from a server.
 */
public final class PushServiceController {

    /** The push SDK's name, sent with its reports. */
    public static String sdkName = "dppush";

    /** The default title and link of push notifications. */
    public static final NotificationConfig notificationConfig = new NotificationConfig();

    private static PushInfoBase config;
    private static final List<Object> VENDORS = new ArrayList<>();
    private static boolean serviceEnabled = true;
    private static boolean autoRegister;
    private static boolean androidOMode;
    private static boolean appInBackground;
    private static boolean started;

    private PushServiceController() {
    }

    public static synchronized void init(Context context, PushInfoBase pushConfig, String defaultTitle) {
        config = pushConfig;
        notificationConfig.defaultTitle = defaultTitle == null ? "" : defaultTitle;
        if (pushConfig != null) {
            notificationConfig.defaultUrl = pushConfig.getCallbackUrl();
        }
    }

    public static synchronized PushInfoBase getConfig() {
        return config;
    }

    public static synchronized void addVendor(Context context, Object vendor) {
        if (vendor != null) {
            VENDORS.add(vendor);
        }
    }

    public static synchronized List<Object> getVendors() {
        return new ArrayList<>(VENDORS);
    }

    public static synchronized void setServiceEnabled(boolean enabled) {
        serviceEnabled = enabled;
    }

    public static synchronized void setAutoRegister(Context context, boolean enabled) {
        autoRegister = enabled;
    }

    public static synchronized void setAndroidOMode(boolean enabled) {
        androidOMode = enabled;
    }

    public static synchronized void setAppInBackground(boolean background) {
        appInBackground = background;
    }

    public static synchronized boolean isAppInBackground() {
        return appInBackground;
    }

    /** Starts the service: registers this device's token when the service is enabled. */
    public static synchronized void startService(Context context) {
        if (!serviceEnabled || context == null) {
            return;
        }
        started = true;
        SharedPreferences sp = prefs(context);
        if (sp.getString("token", null) == null) {
            sp.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
            // the app's token receivers read the new token when the service announces it
            context.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN").setPackage(context.getPackageName()));
        }
    }

    public static void startPushService(Context context) {
        startService(context);
    }

    /** Starts the service for the push tag a start broadcast gave. */
    public static void start(Context context, String pushTag) {
        startService(context);
    }

    /** With no network the service stops until the next start. */
    public static synchronized void onNetworkUnavailable(Context context) {
        started = false;
    }

    /** Whether the device is set to the mainland of China (the push server differs outside). */
    public static boolean isDomestic(Context context) {
        return java.util.Locale.CHINA.getCountry().equals(context.getResources().getConfiguration().locale.getCountry());
    }

    public static synchronized boolean isStarted() {
        return started;
    }

    public static String getPushToken(Context context) {
        return context == null ? "" : prefs(context).getString("token", "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("dppush", Context.MODE_PRIVATE);
    }

    /**
     * The defaults of a push notification.
     */
    public static final class NotificationConfig {
        String defaultTitle = "";
        String defaultUrl = "";

        public String getDefaultTitle() {
            return defaultTitle;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }
}
