// Stands in for the guard SDK's native crypto entry (com.meituan.android.common.crypto), which can't be had: no cipher is available, so encryption answers null.
package com.meituan.android.common.crypto;

public class SettingItemData {
    public static byte[] encrypt(byte[] data, byte[] key, String type) {
        return null;
    }
}
