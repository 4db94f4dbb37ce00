package com.meituan.android.common.horn;

import android.content.Context;

/**
 * The remote config client under its short names: init, the debug mode, register and the cached
 * config hand on to {@link Horn}, so configs come from the config server Horn fetches from and are
 * kept as Horn keeps them.
 */
public final class HornClient {

    private static Context context;

    private HornClient() {
    }

    public static synchronized void a(Context context) {
        if (HornClient.context == null && context != null) {
            HornClient.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
        Horn.init(context);
    }

    /**
     * Initializes, in the debug (test-config) mode when the flag is set.
     */
    public static void a(Context context, boolean isDebug) {
        Horn.debug(context, isDebug);
        a(context);
    }

    /** Registers the callback for the key: it hears each config Horn loads for the key. */
    public static void a(String key, HornConfigCallback callback) {
        Horn.register(key, callback);
    }

    /**
     * The config Horn keeps for the key, or null.
     */
    public static synchronized String a(String key) {
        return context == null || key == null ? null : HornFetcher.cached(context, key);
    }
}
