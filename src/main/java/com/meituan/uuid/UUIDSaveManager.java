package com.meituan.uuid;

import android.content.Context;
import android.text.TextUtils;

/**
 * Saves the UUID where this app reads it: its preferences and the in-memory copy of GetUUID.
 */
public final class UUIDSaveManager {
    private static final UUIDSaveManager INSTANCE = new UUIDSaveManager();

    private UUIDSaveManager() {
    }

    public static UUIDSaveManager getInstance() {
        return INSTANCE;
    }

    public void saveToCurrentApp(Context context, String uuid) {
        if (context == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        context.getSharedPreferences(UUIDHelper.SP_NAME, Context.MODE_PRIVATE).edit().putString(UUIDHelper.KEY, uuid).apply();
        GetUUID.getInstance().set(uuid);
    }
}
