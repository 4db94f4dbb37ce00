package com.sankuai.meituan.android.knb;

import com.meituan.android.common.horn.HornClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web container's remote config: the JSON the config service (horn) holds under "knb",
 * read as the container asks (switches, lists, the offline config).
 */
public final class KNBConfig {

    static final String HORN_KEY = "knb";

    private KNBConfig() {
    }

    private static JSONObject config() {
        String text = HornClient.a(HORN_KEY);
        if (text == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return config().optBoolean(key, defaultValue);
    }

    /** The config's value of the key when it is of the type, else null. */
    public static <T> T getValue(String key, Class<T> type) {
        Object value = config().opt(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** Whether the config marks web pages as cold: they are loaded afresh, never preloaded. */
    public static boolean isColdWebPage() {
        return getBoolean("cold_web_page", false);
    }

    /** The offline bundles' config as text, empty without one. */
    public static String getOfflineConfig() {
        Object offline = config().opt("offline");
        return offline == null ? "" : offline.toString();
    }
}
