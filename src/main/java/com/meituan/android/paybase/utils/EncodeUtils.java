package com.meituan.android.paybase.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a pay password for a request: its UTF-8 bytes in Base64, without line breaks.
 */
public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
