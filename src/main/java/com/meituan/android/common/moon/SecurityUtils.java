/*
 * Wraps RSA encryption and decryption over raw byte arrays, plus an MD5 digest rendered through
 * Base64U. Each cipher method rebuilds its key on every call from encoded bytes: private keys as
 * PKCS#8 and public keys as X.509, so the key passed must match the method's name. Two methods
 * request the explicit transformation RSA/ECB/PKCS1Padding. The other two request plain "RSA"
 * through keyFactory.getAlgorithm(), which leaves mode and padding to the security provider's
 * default. Every method defers to PatchProxy.accessDispatch when PatchProxy.isSupport returns
 * true.
 */
package com.meituan.android.common.moon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SecurityUtils {
    /**
     * Algorithm name for every KeyFactory here; in two methods it also reaches Cipher.getInstance
     * through getAlgorithm.
     */
    private static final String KEY_ALGORITHM = "RSA";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecurityUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "659da78cfad26539f9e77bf3ab65dd6c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "659da78cfad26539f9e77bf3ab65dd6c", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds a PKCS#8 private key and encrypts the data in one doFinal, so the data must fit a
     * single RSA block: with PKCS#1 v1.5 padding a 2048-bit key takes at most 256 - 11 = 245
     * bytes, and longer input makes doFinal throw.
     */
    public static byte[] encryptByPrivateKey(byte[] data, byte[] key) throws Exception {
        if (PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "651dd7ace2c296fb3a4c4ccd6584c232", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "651dd7ace2c296fb3a4c4ccd6584c232", new Class[]{byte[].class, byte[].class}, byte[].class);
        }
        PrivateKey privateKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, privateKey);
        return cipher.doFinal(data);
    }

    public static byte[] decryptByPrivateKey(byte[] data, byte[] key) throws Exception {
        if (PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "c4787a0c5f6cc3d958b355b6f4a56ba9", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "c4787a0c5f6cc3d958b355b6f4a56ba9", new Class[]{byte[].class, byte[].class}, byte[].class);
        }
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
        // Cipher.getInstance("RSA") takes the provider's default mode and padding, so the
        // ciphertext must come from a cipher with the same transformation, such as the one in
        // encryptByPublicKey.
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        // Mode 2 is Cipher.DECRYPT_MODE; every exception, including a padding error from the wrong
        // key, propagates to the caller.
        cipher.init(2, privateKey);
        return cipher.doFinal(data);
    }

    /**
     * Reverses encryptByPrivateKey: it parses an X.509 public key and decrypts with the same
     * explicit RSA/ECB/PKCS1Padding transformation.
     */
    public static byte[] decryptByPublicKey(byte[] data, byte[] key) throws Exception {
        if (PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "e486f447d2b1aef24ce339e3d8f7abdf", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "e486f447d2b1aef24ce339e3d8f7abdf", new Class[]{byte[].class, byte[].class}, byte[].class);
        }
        PublicKey pubKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(2, pubKey);
        return cipher.doFinal(data);
    }

    /**
     * Encrypts with an X.509 public key using the provider's default RSA transformation; the
     * output pairs with decryptByPrivateKey, which requests the same "RSA" name.
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] key) throws Exception {
        if (PatchProxy.isSupport(new Object[]{data, key}, null, changeQuickRedirect, true, "791c5ec74b2d9cfd2965334bfa380138", 4611686018427387904L, new Class[]{byte[].class, byte[].class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{data, key}, null, changeQuickRedirect, true, "791c5ec74b2d9cfd2965334bfa380138", new Class[]{byte[].class, byte[].class}, byte[].class);
        }
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(1, pubKey);
        return cipher.doFinal(data);
    }

    /**
     * Hashes the bytes of info in the platform default charset into a 16-byte digest and passes it
     * to Base64U.encodeToString with flag 0. It returns null if the MD5 algorithm is unavailable,
     * and a null info throws NullPointerException.
     */
    public static String MD5(String info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "00fdbc1dc321999aaf7da063e7b304fd", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "00fdbc1dc321999aaf7da063e7b304fd", new Class[]{String.class}, String.class);
        }
        String output = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes());
            output = Base64U.encodeToString(md5.digest(), 0);
        } catch (NoSuchAlgorithmException e) {
        }
        return output;
    }
}
