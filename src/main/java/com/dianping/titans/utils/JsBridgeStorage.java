package com.dianping.titans.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dianping.titans.js.JsHandlerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Storage shared between native code and web pages (the "jsbridge_storage" preferences); a
 * JSON value is stored and published to open pages as an event of that name.
 */
public final class JsBridgeStorage {

    private static final String PREFS = "jsbridge_storage";

    private JsBridgeStorage() {
    }

    public static void a(Context context, String key, String value, int mode) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void a(Context context, String key, JSONObject value, int mode) {
        a(context, key, value == null ? null : value.toString(), mode);
        JSONObject event = new JSONObject();
        try {
            event.put("type", key);
            event.put("data", value);
        } catch (JSONException e) {
            // keys are valid
        }
        JsHandlerFactory.publish(event);
    }

    public static String a(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }
}
