package com.dianping.nvnetwork;

import android.content.Context;

/**
 * Global settings of the network service, set once by the host at start (its names are the
 * obfuscated ones the callers use).
 */
public class NVNetworkConfig {

    /**
     * Tells the network service about the app (its device id).
     */
    public interface a {

        String a();
    }

    private static volatile boolean initialized;
    private static volatile boolean debug;
    private static volatile boolean tunnelEnabled;
    private static volatile int retryCount;
    private static volatile boolean background;
    private static volatile Context context;
    private static volatile int env;
    private static volatile int appId;
    private static volatile String channel;
    private static volatile a appInfo;

    public static void b(boolean enabled) {
        debug = enabled;
    }

    public static void a(boolean enabled) {
        tunnelEnabled = enabled;
    }

    public static void a(int count) {
        retryCount = count;
    }

    /**
     * Initialises the service for the app; later calls replace the settings.
     */
    public static void a(Context ctx, int environment, int id, String channelName, a provider) {
        context = ctx == null ? null : ctx.getApplicationContext();
        env = environment;
        appId = id;
        channel = channelName;
        appInfo = provider;
        initialized = true;
    }

    /**
     * The app went to the background (true) or came to the foreground (false).
     */
    public static void c(boolean inBackground) {
        background = inBackground;
    }

    /**
     * Whether the service has been initialised.
     */
    public static boolean s() {
        return initialized;
    }

    public static boolean isBackground() {
        return background;
    }

    public static String channel() {
        return channel;
    }

    public static a appInfo() {
        return appInfo;
    }
}
