/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding, exchanging ciphertext as
 * Base64 strings. encrypt and decryptS2B each derive a SecretKey from the raw bytes of the key
 * string. Each passes both the key and its DESKeySpec to a private cipher helper, which also uses
 * the spec's bytes as the IV. Failures are printed, then turned into an empty string on encryption
 * or null on decryption.
 */
package com.meituan.android.common.kitefly.utils;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESUtils {
    private static final String ALGORITHM = "DES/CBC/PKCS5Padding";
    public static ChangeQuickRedirect changeQuickRedirect;

    public DESUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59c893b56f33d20f98c82c06e3638433", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59c893b56f33d20f98c82c06e3638433", new Class[0], Void.TYPE);
        }
    }

    public static String encrypt(String data, String key) {
        if (PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "9867b5dea28480780ba797b12f1793c3", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "9867b5dea28480780ba797b12f1793c3", new Class[]{String.class, String.class}, String.class);
        }
        DESKeySpec skeySpec = null;
        SecretKey secretKey = null;
        try {
            // DESKeySpec uses the first 8 bytes of the key and throws InvalidKeyException when
            // there are fewer; that error is only printed, which leaves both key objects null.
            skeySpec = new DESKeySpec(key.getBytes());
            secretKey = SecretKeyFactory.getInstance("DES").generateSecret(skeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With null key objects encryptByte returns null and encoding it throws, so a short
            // key ends as an empty string. Flag 0 is Base64.DEFAULT, which wraps lines: a 10-byte
            // plaintext pads to 16 bytes of ciphertext and becomes 24 Base64 characters plus a
            // line break.
            return Base64.encodeToString(encryptByte(data.getBytes("UTF8"), secretKey, skeySpec), 0);
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    // The key bytes double as the CBC initialization vector.
    private static byte[] encryptByte(byte[] data, Key key, DESKeySpec keySpec) {
        if (PatchProxy.isSupport(new Object[]{data, key, keySpec}, null, changeQuickRedirect, true, "9b64697f23ad4f253cd9125382af18d7", 4611686018427387904L, new Class[]{byte[].class, Key.class, DESKeySpec.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key, keySpec}, null, changeQuickRedirect, true, "9b64697f23ad4f253cd9125382af18d7", new Class[]{byte[].class, Key.class, DESKeySpec.class}, byte[].class);
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // Mode 1 is Cipher.ENCRYPT_MODE; an 8-byte plaintext still grows to 16 bytes because
            // PKCS5 always adds a padding block.
            cipher.init(1, key, new IvParameterSpec(keySpec.getKey()));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String data, String key) {
        // Turns the decrypted bytes into text with the platform default charset.
        return PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "572344c0ead2715fbe60b1d590a47f16", 4611686018427387904L, new Class[]{String.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "572344c0ead2715fbe60b1d590a47f16", new Class[]{String.class, String.class}, String.class) : new String(decryptS2B(data, key));
    }

    public static byte[] decryptS2B(String data, String key) {
        Key k = null;
        DESKeySpec spec = null;
        if (PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "31817044a4951b3dc3091563a1a2873b", 4611686018427387904L, new Class[]{String.class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "31817044a4951b3dc3091563a1a2873b", new Class[]{String.class, String.class}, byte[].class);
        }
        try {
            // The first 8 bytes of this key must match those used by encrypt, since the same bytes
            // serve as both key and IV.
            spec = new DESKeySpec(key.getBytes());
            k = SecretKeyFactory.getInstance("DES").generateSecret(spec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // data is read as UTF-8 and Base64-decoded before decryption; null here means the key
            // was unusable, the Base64 was malformed or the cipher step failed.
            return decryptByte(Base64.decode(data.getBytes("UTF-8"), 0), k, spec);
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    private static byte[] decryptByte(byte[] data, Key key, DESKeySpec keySpec) {
        if (PatchProxy.isSupport(new Object[]{data, key, keySpec}, null, changeQuickRedirect, true, "a7e9bed3e38c2120178d01e856274411", 4611686018427387904L, new Class[]{byte[].class, Key.class, DESKeySpec.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key, keySpec}, null, changeQuickRedirect, true, "a7e9bed3e38c2120178d01e856274411", new Class[]{byte[].class, Key.class, DESKeySpec.class}, byte[].class);
        }
        try {
            Cipher ecipher = Cipher.getInstance(ALGORITHM);
            // Mode 2 is Cipher.DECRYPT_MODE; doFinal rejects ciphertext that is not a multiple of
            // 8 bytes or has bad padding, and that is printed and returned as null.
            ecipher.init(2, key, new IvParameterSpec(keySpec.getKey()));
            return ecipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
