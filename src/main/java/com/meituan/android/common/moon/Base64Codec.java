package com.meituan.android.common.moon;

import android.util.Base64;

/**
 * Base64 decoding of script bodies, with android.util.Base64 flags.
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
