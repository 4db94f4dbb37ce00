// Stand-in for the maker's CIPS storage: a named key/value store, kept here in SharedPreferences of the
// same name, with the storage's debug switch (its checks log more when on).
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class CipStorageCenter {
    private static boolean debug;
    private final SharedPreferences preferences;

    private CipStorageCenter(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static CipStorageCenter instance(Context context, String name) {
        return new CipStorageCenter(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static CipStorageCenter getInstance(Context context, String name) {
        return instance(context, name);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean setBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean setString(String key, String value, StorageConfig config) {
        return preferences.edit().putString(key, value).commit();
    }

    public static void enableDebug(Context context) {
        debug = true;
    }

    public static boolean isDebug() {
        return debug;
    }
}
