package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's uuid: made once (a random uuid, as the uuid server would hand out) and kept in
 * preferences.
 */
public final class GetUUID {

    private static final GetUUID INSTANCE = new GetUUID();

    private GetUUID() {
    }

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    public synchronized String getUUID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("mt_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public void getUUID(Context context, UUIDListener listener) {
        String uuid = getUUID(context);
        if (listener != null) {
            listener.notify(context, uuid);
        }
    }
}
