// Stand-in for the pay dynamic pages' error builder (com.meituan.android.finance.dynamic.utils): the
// error object a bridge call hands back to its script: {"code", "message"[, "detail"]}.
package com.meituan.android.finance.dynamic.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorLogAction {
    private ErrorLogAction() {
    }

    public static JSONObject createError(int code, String message, Throwable cause) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", message);
            if (cause != null) {
                error.put("detail", String.valueOf(cause.getMessage()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return error;
    }

    /** A flat JSON object's values as strings, by key (face pay request parameters). */
    public static android.util.ArrayMap<String, String> toStringMap(JSONObject object) {
        android.util.ArrayMap<String, String> map = new android.util.ArrayMap<>();
        java.util.Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
