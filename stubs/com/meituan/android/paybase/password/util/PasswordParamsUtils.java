// Stand-in for the pay SDK's password request parameters (com.meituan.android.paybase.password.util):
// the extra device parameters a password or voice-print verify carries, as JSON.
package com.meituan.android.paybase.password.util;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordParamsUtils {
    private PasswordParamsUtils() {
    }

    public static String getExtraParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("device_model", Build.MODEL);
            params.put("os_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return params.toString();
    }
}
