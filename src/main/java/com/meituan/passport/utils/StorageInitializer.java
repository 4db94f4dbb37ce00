package com.meituan.passport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.cipstorage.c;

import java.util.Map;

/**
 * Moves the passport's old preferences file into its storage channel once, so values written
 * before the channel existed are read from it.
 */
public final class StorageInitializer {

    private static final String MIGRATED = "passport_storage_migrated";

    private StorageInitializer() {
    }

    public static void init(Context context, String channel, String oldPreferences) {
        c storage = c.a(context, channel);
        if (storage.b(MIGRATED, false)) {
            return;
        }
        SharedPreferences old = context.getSharedPreferences(oldPreferences, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : old.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                storage.a(entry.getKey(), (String) entry.getValue());
            }
        }
        storage.a(MIGRATED, true);
    }
}
