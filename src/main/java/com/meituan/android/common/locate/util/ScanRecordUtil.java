package com.meituan.android.common.locate.util;

/**
 * Byte helpers for Bluetooth LE scan records.
 */
public class ScanRecordUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(out);
    }

    /** Unsigned 16-bit big-endian value of two bytes. */
    public static int buildUnit16(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }
}
