package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device UUID: made once and kept in this app's preferences, the same for every caller.
 */
public class GetUUID {
    private static final String SP_NAME = "mt_uuid";
    private static final String KEY = "uuid";
    private static final GetUUID INSTANCE = new GetUUID();
    private volatile String uuid;

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    /** The UUID, made and stored on first use; "" without a context. */
    public synchronized String getUUID(Context context) {
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY, null);
        if (TextUtils.isEmpty(stored)) {
            stored = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString(KEY, stored).apply();
        }
        uuid = stored;
        return uuid;
    }

    /** Takes id as the UUID from now on (it was shared by another app or made again). */
    synchronized void set(String id) {
        uuid = id;
    }

    /** Hands the UUID to the listener, on the calling thread. */
    public void getUUID(Context context, UUIDListener listener) {
        String id = getUUID(context);
        if (listener != null) {
            listener.notify(context, id);
        }
    }
}
