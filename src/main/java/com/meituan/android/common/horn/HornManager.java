package com.meituan.android.common.horn;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote configs by key. A fetch answers with the config held for the key (failed when none is
 * held); a config that arrives (push or download) is kept and handed to the listeners of its key.
 */
public final class HornManager {
    private static final Map<String, String> CONFIGS = new HashMap<>();
    private static final Map<String, HornListener> LISTENERS = new HashMap<>();

    private HornManager() {
    }

    /** Fetches the config of key; params are the values the config may depend on. */
    public static void fetchConfigWithParams(String key, HornListener listener, Map<String, Object> params) {
        String config;
        synchronized (HornManager.class) {
            if (listener != null) {
                LISTENERS.put(key, listener);
            }
            config = CONFIGS.get(key);
        }
        if (listener != null) {
            listener.onChanged(config != null, config);
        }
    }

    /** The config held for key, null when none is. */
    public static synchronized String getConfig(String key) {
        return CONFIGS.get(key);
    }

    /** A config arrived for key. */
    public static void onConfigArrived(String key, String config) {
        HornListener listener;
        synchronized (HornManager.class) {
            CONFIGS.put(key, config);
            listener = LISTENERS.get(key);
        }
        if (listener != null) {
            listener.onChanged(config != null, config);
        }
    }
}
