package com.meituan.retail.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's push settings kept in preferences: whether the current push token has been reported
 * to the server, and which token that was.
 */
public final class PushSettings {

    private final SharedPreferences preferences;

    private PushSettings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("retail_push_settings", Context.MODE_PRIVATE);
    }

    /** The settings read through the application's preferences (nothing is held between calls). */
    public static PushSettings getInstance(Context context) {
        return new PushSettings(context);
    }

    public boolean isPushTokenReported() {
        return preferences.getBoolean("push_token_reported", false);
    }

    public void setPushTokenReported(boolean reported) {
        preferences.edit().putBoolean("push_token_reported", reported).apply();
    }

    public String getReportedPushToken() {
        return preferences.getString("reported_push_token", "");
    }

    public void setReportedPushToken(String pushToken) {
        preferences.edit().putString("reported_push_token", pushToken).apply();
    }
}
