/*
 * Decrypts Base64 text with DES in CBC mode, using the first eight bytes of a key string as both
 * the key and the IV. decrypt turns the plaintext bytes into a String, decryptBytes builds the key
 * and Base64-decodes the input, and decryptBlock runs the cipher. Every failure is printed and
 * ends as a null result rather than an exception. Each method first asks PatchProxy whether a
 * replacement is registered on changeQuickRedirect and, if so, returns that result instead of
 * running its own body.
 */
package com.meituan.android.common.moon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String decrypt(String data, String key) {
        Object[] objArr = {data, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "a2bee953db5598e06bed99663fe0e816", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "a2bee953db5598e06bed99663fe0e816");
        }
        byte[] bytes = decryptBytes(data, key);
        // A null from decryptBytes passes through as null; otherwise the bytes are read in the
        // platform default charset.
        return bytes == null ? null : new String(bytes);
    }

    // Base64-decodes the data and decrypts it with a DES key built from the key string.
    public static byte[] decryptBytes(String data, String key) {
        Object[] objArr = {data, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "8392e32993edada4bc3b67d5abd7e680", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "8392e32993edada4bc3b67d5abd7e680");
        }
        SecretKey sk = null;
        DESKeySpec desKeySpec = null;
        try {
            // DESKeySpec keeps only the first eight bytes of the key's default-charset encoding,
            // so "abcdefgh" and "abcdefgh123" give the same key. A key shorter than eight bytes,
            // or a null key, throws here and leaves both sk and desKeySpec null.
            desKeySpec = new DESKeySpec(key.getBytes());
            sk = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = null;
        try {
            // After a failed key step the spec is null, so decryptBlock fails and returns null; a
            // bad key, null data or undecodable data all end as null.
            bytes = decryptBlock(Base64Codec.decode(data.getBytes("UTF-8"), 0), sk, desKeySpec);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return bytes;
    }

    // DES/CBC decryption; the key bytes also serve as the IV.
    private static byte[] decryptBlock(byte[] data, Key key, DESKeySpec spec) {
        Object[] objArr = {data, key, spec};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "575cdb5b70aabba262032dd913761a86", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "575cdb5b70aabba262032dd913761a86");
        }
        byte[] bytes = null;
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. The IV is the eight key bytes held by the spec, which
            // is the IV length DES CBC requires.
            cipher.init(2, key, new IvParameterSpec(spec.getKey()));
            bytes = cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
