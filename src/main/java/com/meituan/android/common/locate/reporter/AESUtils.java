/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a 256-bit key
 * derived from a caller-supplied password with PBKDF2 and HMAC-SHA1. The public string methods
 * handle empty input, Base64 and exceptions, then call synchronized byte-array overloads that
 * share one cached key and password and build a new Cipher on every call. Each method first asks
 * PatchProxy whether a redirect is registered in changeQuickRedirect and, if so, returns that
 * result instead. Decryption recovers the text only with the password used to encrypt it, since
 * both directions derive the same key and use the same zero-byte IV.
 */
package com.meituan.android.common.locate.reporter;

import android.text.TextUtils;
import android.util.Base64;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    private static final String AES = "AES";
    private static final String HEX = "0123456789ABCDEF";
    private static final String SHA1PRNG = "SHA1PRNG";
    public static final String DEFAULT_AES_KEY = "YOUR_AES_KEY";
    public static ChangeQuickRedirect changeQuickRedirect;
    // Key derived from the last password passed in, reused while calls pass the same one
    private static byte[] mCachedKey;
    /**
     * Always written together with mCachedKey inside the synchronized methods, which lock the same
     * class monitor, so the key always matches this password.
     */
    private static String mCachedPassword;

    /**
     * A JCA provider named "Crypto", version 1.0, that maps the SecureRandom algorithm SHA1PRNG to
     * a Harmony implementation class by name.
     */
    public static class CryptoProvider extends Provider {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }


    public static String encrypt(String info, String string) {
        Object[] objArr = {info, string};
        ChangeQuickRedirect changeQuickRedirect = AESUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,  null, changeQuickRedirect, true, "4a09b815ca515a354a0ef84a24f2a7e7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr,  null, changeQuickRedirect, true, "4a09b815ca515a354a0ef84a24f2a7e7");
        }
        // Null or empty input is returned as is, so "" encrypts to "" and no key is derived.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            // getBytes uses the platform default charset, and decrypt rebuilds the text with that
            // same charset.
            byte[] encrypted = encrypt(info, string.getBytes());
            // Base64.DEFAULT breaks lines and ends with a newline, so a 16-byte ciphertext becomes
            // 24 characters plus a line break.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return null;
    }

    private static synchronized byte[] encrypt(String info, byte[] clear) throws Exception {
        Object[] objArr = {info, clear};
        ChangeQuickRedirect changeQuickRedirect = AESUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,  null, changeQuickRedirect, true, "43051bf70f40986003456e0e394862c5", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr,  null, changeQuickRedirect, true, "43051bf70f40986003456e0e394862c5");
        }
        // PBKDF2 runs only on the first call or when the password changes; repeated calls with the
        // same password reuse the cached key.
        if (mCachedKey == null || !info.equals(mCachedPassword)) {
            mCachedKey = generateKey(info.toCharArray());
            mCachedPassword = info;
        }
        SecretKeySpec skeySpec = new SecretKeySpec(mCachedKey, AES);
        Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        // The IV is one block of zero bytes (16 for AES), so the same text and password always
        // give the same ciphertext.
        byte[] ivByte = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParamsSpec = new IvParameterSpec(ivByte);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParamsSpec);
        // Padding rounds up to whole blocks: a 5-byte input gives 16 bytes, a 16-byte input gives
        // 32.
        return cipher.doFinal(clear);
    }

    private static byte[] generateKey(char[] password) throws Exception {
        Object[] objArr = {password};
        ChangeQuickRedirect changeQuickRedirect = AESUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,  null, changeQuickRedirect, true, "e643a2e27e24448be38e2d5491767fc5", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr,  null, changeQuickRedirect, true, "e643a2e27e24448be38e2d5491767fc5");
        }
        // A one-byte zero salt, one iteration and a 256-bit length give a 32-byte key that depends
        // only on the password.
        byte[] salt = new byte[]{0};
        PBEKeySpec pbeKeySpec = new PBEKeySpec(password, salt, 1, 256);
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(pbeKeySpec).getEncoded();
    }

    public static String decrypt(String info, String string) {
        Object[] objArr = {info, string};
        ChangeQuickRedirect changeQuickRedirect = AESUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,  null, changeQuickRedirect, true, "9f25414577901a54ea7e2d8297e21195", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr,  null, changeQuickRedirect, true, "9f25414577901a54ea7e2d8297e21195");
        }
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            // Malformed Base64, or a wrong password that fails the padding check, throws and ends
            // as null below.
            byte[] rawKey = decrypt(info, Base64.decode(string, Base64.DEFAULT));
            return new String(rawKey);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return null;
    }

    private static synchronized byte[] decrypt(String info,  byte[] encrypted) throws Exception {
        Object[] objArr = {info, encrypted};
        ChangeQuickRedirect changeQuickRedirect = AESUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr,  null, changeQuickRedirect, true, "627f5d2bbfc14e7e1c262c845b650ae9", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr,  null, changeQuickRedirect, true, "627f5d2bbfc14e7e1c262c845b650ae9");
        }
        // Shares its cache with encrypt, so alternating calls with one password derive the key
        // once.
        if (mCachedKey == null || !info.equals(mCachedPassword)) {
            mCachedKey = generateKey(info.toCharArray());
            mCachedPassword = info;
        }
        SecretKeySpec skeySpec = new SecretKeySpec(mCachedKey, AES);
        Cipher cipher = Cipher.getInstance(CBC_PKCS5_PADDING);
        byte[] ivByte = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParamsSpec = new IvParameterSpec(ivByte);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParamsSpec);
        // doFinal removes the padding and throws if the input length is not a whole number of
        // blocks.
        return cipher.doFinal(encrypted);
    }

}
