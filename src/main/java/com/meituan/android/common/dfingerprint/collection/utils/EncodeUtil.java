package com.meituan.android.common.dfingerprint.collection.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * Turns collected values into the text the fingerprint payload carries.
 */
public class EncodeUtil {

    /**
     * The value's text, percent-encoded as UTF-8 so it can travel inside the payload; null gives "".
     */
    public static String encode(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    public static String encodeNumber(Number value) {
        return encode(value);
    }

    /**
     * Plain text form of a collected value.
     */
    public static String format(Object value) {
        return String.valueOf(value);
    }

    /**
     * Puts a value between square brackets unless it already is a bracketed list.
     */
    public static String wrap(String value) {
        if (value == null) {
            return "[]";
        }
        if (value.startsWith("[") && value.endsWith("]")) {
            return value;
        }
        return "[" + value + "]";
    }

    /**
     * A 15-digit IMEI from its first 14 digits, with the Luhn check digit appended.
     */
    public static String toImei(String digits14) {
        int sum = 0;
        for (int i = 0; i < digits14.length(); i++) {
            int digit = digits14.charAt(i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return digits14 + ((10 - sum % 10) % 10);
    }

    /**
     * MD5 of the text as 32 lower-case hex digits; "" when it can't be computed.
     */
    public static String checksum(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            String hex = new BigInteger(1, md5.digest(text.getBytes("UTF-8"))).toString(16);
            StringBuilder sb = new StringBuilder();
            for (int i = hex.length(); i < 32; i++) {
                sb.append('0');
            }
            return sb.append(hex).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hash of a file's contents; "unknown" when it can't be computed.
     */
    public static String digest(String content) {
        String sum = checksum(content);
        return sum.isEmpty() ? "unknown" : sum;
    }

    public static boolean matches(String text, String regex) {
        return text != null && text.matches(regex);
    }
}
