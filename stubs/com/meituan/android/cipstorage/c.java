// Stands in for the maker's CIP storage center: typed key-value storage per channel, kept in the
// app's SharedPreferences (one file per channel and policy).
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class c {

    private static final Map<String, c> INSTANCES = new HashMap<>();
    private final Context context;
    private final String channel;

    private c(Context context, String channel) {
        this.context = context.getApplicationContext();
        this.channel = channel;
    }

    public static synchronized c a(Context context, String channel) {
        c instance = INSTANCES.get(channel);
        if (instance == null) {
            instance = new c(context, channel);
            INSTANCES.put(channel, instance);
        }
        return instance;
    }

    /** Where an entry of a channel lives, in the channel's folder; the caller makes what it keeps there. */
    public static java.io.File a(Context context, String channel, String name) {
        return new java.io.File(new java.io.File(context.getFilesDir(), "cips_" + channel), name);
    }

    /** A file of a channel kept under a storage policy. */
    public static java.io.File b(Context context, String channel, String name, e policy) {
        return b(context, channel + (policy == null || policy == e.f ? "" : "_" + policy.getName()), name);
    }

    /** A file of a channel. */
    public static java.io.File b(Context context, String channel, String name) {
        java.io.File dir = new java.io.File(context.getFilesDir(), "cips_" + channel);
        dir.mkdirs();
        return new java.io.File(dir, name);
    }

    private SharedPreferences sp(e policy) {
        String name = "cips_" + channel.replace(':', '_').replace('/', '_') + "_" + (policy == null ? "default" : policy.getName());
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Whether the key is stored. */
    public boolean a(String key, e policy) {
        return sp(policy).contains(key);
    }

    public boolean a(String key, boolean value, e policy) {
        return sp(policy).edit().putBoolean(key, value).commit();
    }

    public boolean a(String key, int value, e policy) {
        return sp(policy).edit().putInt(key, value).commit();
    }

    public boolean a(String key, long value, e policy) {
        return sp(policy).edit().putLong(key, value).commit();
    }

    public boolean a(String key, float value, e policy) {
        return sp(policy).edit().putFloat(key, value).commit();
    }

    public boolean a(String key, String value, e policy) {
        return sp(policy).edit().putString(key, value).commit();
    }

    public boolean a(String key, boolean value) {
        return a(key, value, e.f);
    }

    public boolean b(String key, boolean def) {
        return b(key, def, e.f);
    }

    public boolean b(String key, boolean def, e policy) {
        return sp(policy).getBoolean(key, def);
    }

    public int b(String key, int def, e policy) {
        return sp(policy).getInt(key, def);
    }

    public long b(String key, long def, e policy) {
        return sp(policy).getLong(key, def);
    }

    public float b(String key, float def, e policy) {
        return sp(policy).getFloat(key, def);
    }

    public String b(String key, String def, e policy) {
        return sp(policy).getString(key, def);
    }

    /** Removes the key. */
    public boolean b(String key, e policy) {
        return sp(policy).edit().remove(key).commit();
    }

    /** The app's default store. */
    public static c b(Context context) {
        return a(context, "default");
    }

    public boolean a(String key, String value) {
        return a(key, value, e.f);
    }

    public boolean a(String key, java.util.Set<String> value, e policy) {
        return sp(policy).edit().putStringSet(key, new java.util.HashSet<>(value)).commit();
    }

    /** Removes the key from the default place. */
    public boolean b(String key) {
        return b(key, e.f);
    }
}
