package com.sankuai.common.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id (Android id; empty when there is none).
 */
public final class AndroidIdUtils {

    private AndroidIdUtils() {
    }

    public static String a(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
