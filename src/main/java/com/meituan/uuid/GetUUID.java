package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's uuid: made once at random and kept in the app's preferences.
 */
public class GetUUID {
    private static final String PREFS = "mt_uuid";
    private static final String KEY = "uuid";
    private static final GetUUID INSTANCE = new GetUUID();

    private volatile String uuid;

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    public synchronized String getUUID(Context context) {
        if (!TextUtils.isEmpty(uuid) || context == null) {
            return uuid;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            preferences.edit().putString(KEY, stored).apply();
        }
        uuid = stored;
        return uuid;
    }
}
