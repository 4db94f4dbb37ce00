package com.meituan.android.yoda.xxtea;

import android.util.Base64;

/**
 * Base64 text of bytes (no line breaks), as the cipher helpers of this package use it.
 */
final class Base64Codec {
    private Base64Codec() {
    }

    static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
