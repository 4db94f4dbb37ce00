package com.meituan.android.common.statistics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.UUID;

/**
 * App helpers of the statistics SDK: page keys, the application label and a local install id.
 */
public final class AppUtil {

    private AppUtil() {
    }

    /**
     * A key that tells one page object from another: its class name and identity hash.
     */
    public static String generatePageInfoKey(Object page) {
        if (page == null) {
            return "";
        }
        return page.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(page));
    }

    public static String getApplicationName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }

    /**
     * A random id made on first use and kept in the app's preferences.
     */
    public static synchronized String getLocalId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("statistics_local", Context.MODE_PRIVATE);
        String id = sp.getString("local_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("local_id", id).apply();
        }
        return id;
    }

    /** The network the device is on: "wifi", "mobile", "none" or "unknown". */
    public static String getNetWorkType(Context context) {
        if (context == null) {
            return "unknown";
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == android.net.ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean isWifiConnected(Context context) {
        return "wifi".equals(getNetWorkType(context));
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
