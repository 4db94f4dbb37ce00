package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The developer's A/B overrides (key to chosen value) and the global A/B switch, in the
 * "abtest_dev_config" preferences.
 */
public final class AbTestPrefs {
    private static final String NAME = "abtest_dev_config";

    private AbTestPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored overrides; null when none were ever saved or they cannot be read. */
    public static Map<String, String> loadOverrides(Context context) {
        String json = prefs(context).getString("overrides", null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void saveOverrides(Context context, Map<String, String> overrides) {
        if (overrides == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : overrides.entrySet()) {
                object.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
            }
        } catch (JSONException e) {
            return;
        }
        prefs(context).edit().putString("overrides", object.toString()).apply();
    }

    /** 1 when the developer turned the A/B tests on, 0 when off (the default). */
    public static int getSwitchState(Context context) {
        return prefs(context).getInt("switch", 0);
    }

    public static void setSwitchState(Context context, int state) {
        prefs(context).edit().putInt("switch", state).apply();
    }
}
