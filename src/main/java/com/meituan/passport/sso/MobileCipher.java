package com.meituan.passport.sso;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Keeps a typed phone number in the preferences not as plain text: encrypt for storing, decrypt
 * for reading back ("" for none or an unreadable value).
 */
public final class MobileCipher {

    private MobileCipher() {
    }

    public static String encrypt(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        return Base64.encodeToString(mobile.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return "";
        }
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
