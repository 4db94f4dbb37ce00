/*
 * Hashes a string with MessageDigest and turns the digest into text, two characters per byte
 * looked up in hexDigits. hashString feeds the bytes in, bytesToHex walks the whole digest, and
 * appendHexByte splits each byte into its high and low nibble.
 */
package com.meituan.android.paybase.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {
    
    private static final char[] hexDigits = {};
    
    public static String hashString(String s) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached when getInstance threw; callers get null instead of an exception.
        if (messageDigest == null) {
            return null;
        }
        // getBytes uses the platform default charset, and a null s throws here.
        messageDigest.update(s.getBytes());
        return bytesToHex(messageDigest.digest());
    }
    
    private static String bytesToHex(byte[] bytes) {
        return bytesToHexRange(bytes, 0, bytes.length);
    }
    
    private static String bytesToHexRange(byte[] bytes, int start, int size) {
        StringBuffer builder = new StringBuffer(size * 2);
        int end = start + size;
        for (int i = start; i < end; i++) {
            appendHexByte(bytes[i], builder);
        }
        return builder.toString();
    }
    
    private static void appendHexByte(byte b, StringBuffer builder) {
        // Masking before the shift keeps the index in 0..15 despite sign extension: byte 0xA7
        // (-89) gives 0xA0 >> 4 = 10, then 0xA7 & 0xF = 7.
        int i = (b & 0xF0) >> 4;
        builder.append(hexDigits[i]);
        i = b & 0xF;
        builder.append(hexDigits[i]);
    }
}
