package com.meituan.android.common.unionid.oneid.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * App helpers of the device-id SDK: a local id made once per install.
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static synchronized String getLocalId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("oneid_local", Context.MODE_PRIVATE);
        String id = sp.getString("local_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("local_id", id).apply();
        }
        return id;
    }

    /** The application context of context (context itself when it has none). */
    public static Context getAppContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return context;
        }
        return context.getApplicationContext();
    }
}
