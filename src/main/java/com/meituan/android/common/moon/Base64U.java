package com.meituan.android.common.moon;

import android.util.Base64;

/**
 * Base64 for keys and digests, with android.util.Base64 flags.
 */
public final class Base64U {
    private Base64U() {
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
