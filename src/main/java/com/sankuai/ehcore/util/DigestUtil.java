/*
 * Computes a message digest of a string and renders it as hex text, either of the string as given
 * or of the base URL that UrlUtils.getBaseUrl derives from it. digest feeds the string's bytes to
 * a MessageDigest, then toHexString and toHexRange walk the resulting bytes, and appendHexByte
 * appends two hexDigits entries per byte, high half first. Both public methods return null when
 * the MessageDigest cannot be created, and digestEncoded also returns null for empty input or an
 * empty base URL. Each method first offers its arguments to the PatchProxy redirect in
 * quickRedirect.
 */
package com.sankuai.ehcore.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类
 *
 */
public final class DigestUtil {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Lookup table indexed in appendHexByte by a half-byte value from 0 to 15.
     */
    private static final char[] hexDigits = {};

    public static String digest(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, quickRedirect, true, "");
        }
        MessageDigest mdInst = null;
        try {
            mdInst = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            // A failed lookup is only printed; mdInst stays null, and the method returns null
            // below.
            e.printStackTrace();
        }
        if (mdInst == null) {
            return null;
        }
        // getBytes() uses the platform default charset, so the digest of non-ASCII text depends on
        // that charset; a null value throws NullPointerException here.
        mdInst.update(value.getBytes());
        return toHexString(mdInst.digest());
    }

    public static String digestEncoded(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, quickRedirect, true, "");
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Only the base URL is hashed, so any inputs for which UrlUtils.getBaseUrl returns the
        // same text share one digest.
        String baseUrl = UrlUtils.getBaseUrl(value);
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        return digest(baseUrl);
    }


    private static String toHexString(byte[] b) {
        if (PatchProxy.isSupport(new Object[]{b}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{b}, null, quickRedirect, true, "");
        }
        // Covers the whole array, so a null array throws NullPointerException.
        return toHexRange(b, 0, b.length);
    }


    private static String toHexRange(byte[] b, int start, int count) {
        if (PatchProxy.isSupport(new Object[]{b, new Integer(start), new Integer(count)}, null, quickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{b, new Integer(start), new Integer(count)}, null, quickRedirect, true, "");
        }
        // A capacity of count * 2 fits the two characters appended per byte; the loop reads
        // b[start] through b[start + count - 1], so a range past the array end throws
        // ArrayIndexOutOfBoundsException.
        final StringBuffer sb = new StringBuffer(count * 2);
        for (int i = start, m = start + count; i < m; i++) {
            appendHexByte(b[i], sb);
        }
        return sb.toString();
    }


    private static void appendHexByte(byte b, StringBuffer sb) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b), sb}, null, quickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b), sb}, null, quickRedirect, true, "");
            return;
        }
        // Masking before the shift keeps negative bytes in range: byte 0xA7 (-89) widens to
        // 0xFFFFFFA7, & 0xf0 gives 0xA0, >> 4 gives 10, and & 0x0f gives 7, so entries 10 and 7
        // are appended.
        sb.append(hexDigits[(b & 0xf0) >> 4]).append(hexDigits[b & 0x0f]);
    }

}
