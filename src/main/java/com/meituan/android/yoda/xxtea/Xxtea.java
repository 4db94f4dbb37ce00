/*
 * Turns ciphertext bytes or strings, plus a key, into plaintext bytes with an XXTEA-style word
 * transform. decrypt packs the data into little-endian 32-bit words and adds a trailing word
 * holding the byte count. It fits the key to 16 bytes and packs it into four words, runs
 * decryptWords over the data words in place, and unpacks every word back to bytes, the count word
 * included. decryptToBase64 Base64-encodes that result, and the string entry point returns null
 * when UTF-8 is unavailable.
 */
package com.meituan.android.yoda.xxtea;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

public final class Xxtea {
    // 热修复补丁入口，非空时调用会被转发到补丁
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Added to sum once per round in decryptWords.
     */
    private static final int DELTA = 0x9e3779b9;

    static private int mix(int sum, int y, int z, int p, int e, int[] k1) {
        Object[] params = {new Integer(sum), new Integer(y), new Integer(z), new Integer(p), new Integer(e), k1};
        ChangeQuickRedirect redirect = Xxtea.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        // Operator precedence sets the grouping: shifts bind before ^, and + binds before ^. So
        // this is ((z>>>5 ^ y<<2) + (y>>>3 ^ z<<4)) ^ ((sum ^ y) + (k1[(p&3)^e] ^ z)). The key
        // index stays in 0..3 because e is masked to 0..3, so k1 needs at least four words.
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k1[p & 3 ^ e] ^ z);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        Object[] params = {data, key};
        ChangeQuickRedirect redirect = Xxtea.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        // Empty input is returned unchanged, as the same array object, before any packing.
        if (data.length == 0) {
            return data;
        }
        return toByteArray(decryptWords(toIntArray(data, true), toIntArray(padKey(key), false)), false);
    }

    static private int[] decryptWords(int[] v, int[] k1) {
        Object[] params = {v, k1};
        ChangeQuickRedirect redirect = Xxtea.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        // n is the index of the last word; arrays of fewer than two words are returned untouched.
        final int n = v.length - 1;
        final int threeByteSize = 6;
        final int bitSize = 52;
        if (n < 1) {
            return v;
        }
        final int trans = 2;
        // The round count is 6 + 52/(n+1) in integer division. For example, a 5-byte input packs
        // to 3 words (2 data words plus the length word), so n=2 and q = 6 + 17 = 23 rounds.
        int z = v[n], y, p, q = threeByteSize + bitSize / (n + 1);
        int e, sum = 0;

        while (q-- > 0) {
            sum += DELTA;
            // e holds bits 2-3 of sum, since >>> binds before &.
            e = sum >>> trans & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                int mix = mix(sum, y, z, p, e, k1);
                // Each word is updated in place from its right neighbour y and the freshly updated
                // left word z, so the left-to-right order matters.
                z = v[p] += mix;
            }
            // After the inner loop p equals n, so the last word wraps around to v[0] as its right
            // neighbour and uses p=n in the key index.
            y = v[0];
            z = v[n] += mix(sum, y, z, p, e, k1);
        }

        return v;
    }

    static private byte[] padKey(byte[] data) {
        Object[] params = {data};
        ChangeQuickRedirect redirect = Xxtea.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        // A key of exactly 16 bytes is returned as the same array. A shorter key is zero-filled on
        // the right, and a longer one is cut to its first 16 bytes.
        final int byteSize = 16;
        if (data.length == byteSize) {
            return data;
        }
        byte[] key = new byte[byteSize];
        if (data.length < byteSize) {
            System.arraycopy(data, 0, key, 0, data.length);
        } else {
            System.arraycopy(data, 0, key, 0, byteSize);
        }
        return key;
    }

    static private int[] toIntArray(byte[] data, boolean includeLength) {
        Object[] params = new Object[2];
        params[0] = data;
        params[1] = new Byte(includeLength ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect redirect = Xxtea.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        final int byteOperator = 0xff;
        final int bitSize = 3;
        final int trans = 2;
        // The word count rounds the byte length up to a multiple of four: 5 bytes give 5>>>2 = 1,
        // plus 1 because 5&3 is 1, so 2 words.
        int n = (((data.length & bitSize) == 0) ? (data.length >>> trans) : ((data.length >>> trans) + 1));
        int[] result;

        if (includeLength) {
            // One extra word at the end holds the original byte length.
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        int len = data.length;
        for (int i = 0; i < len; ++i) {
            // Byte i lands in word i/4 at bit offset (i%4)*8, which is little-endian order. The
            // 0xff mask stops negative bytes from sign-extending into the higher bits.
            result[i >>> trans] |= (data[i] & byteOperator) << ((i & bitSize) << 3);
        }
        return result;
    }

    static private byte[] toByteArray(int[] data, boolean includeLength) {
        Object[] params = new Object[2];
        params[0] = data;
        params[1] = new Byte(includeLength ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect redirect = Xxtea.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        final int trans = 2;
        final int byteOperator = 0xff;
        final int bitSize = 3;
        final int byteSize = 4;
        final int bit3 = 3;
        int n = data.length << trans;
        int m;

        if (includeLength) {
            m = data[data.length - 1];
            n -= byteSize;
            // With a length word, the stored count must fall within the last padded word. For
            // example, 3 words give n = 12 - 4 = 8, so m must be 5..8; anything else returns null.
            if ((m < n - bit3) || (m > n)) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];

        for (int i = 0; i < n; i++) {
            // Reverses the packing of toIntArray: shift word i/4 right by (i%4)*8 and keep the low
            // byte.
            result[i] = (byte) ((data[i >>> trans] >>> ((i & bitSize) << bitSize)) & byteOperator);
        }
        return result;
    }

    public static String decryptToBase64(String data, String key) {
        Object[] params = {data, key};
        ChangeQuickRedirect redirect = Xxtea.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        // A null from decrypt is passed on rather than encoded.
        byte[] buff = decrypt(data, key);
        if (buff == null) {
            return null;
        } else {
            return Base64Codec.encode(buff);
        }
    }

    public static byte[] decrypt(String data, String key) {
        Object[] params = {data, key};
        ChangeQuickRedirect redirect = Xxtea.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        byte[] buff;
        try {
            // Both strings become UTF-8 bytes before the byte-level decrypt; the checked encoding
            // exception maps to null.
            buff = decrypt(data.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException encodingException) {
            return null;
        }
        return buff;
    }

}
