/*
 * Exposes AES encryption and decryption of byte arrays through a native routine. The deprecated
 * encrypt and decrypt forward to encryptAES and decryptAES with a null Context. Those two call
 * EncryptionJni.encyptDataAES2 with the same arguments, differing only in the final flag: 1 to
 * encrypt, 0 to decrypt. Each method first asks PatchProxy.isSupport and, when it returns true,
 * returns what PatchProxy.accessDispatch gives instead of running its own body.
 */
package com.meituan.android.common.encryption;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EncryptProcessor {
    /**
     * Handed to every PatchProxy check in this class; the code after each check runs only when
     * that check returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public EncryptProcessor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a259f056648aa0432b5c1a5573fc0c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a259f056648aa0432b5c1a5573fc0c3", new Class[0], Void.TYPE);
        }
    }

    /**
     * Kept for callers without a Context; the result is exactly encryptAES(null, input, key,
     * transformation).
     */
    @Deprecated
    public static byte[] encrypt(byte[] input, byte[] key, String transformation) {
        if (PatchProxy.isSupport(new Object[]{input, key, transformation}, null, changeQuickRedirect, true, "e27ec0fb1e868afcce688d5f0b81edb8", 4611686018427387904L, new Class[]{byte[].class, byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{input, key, transformation}, null, changeQuickRedirect, true, "e27ec0fb1e868afcce688d5f0b81edb8", new Class[]{byte[].class, byte[].class, String.class}, byte[].class);
        }
        return encryptAES(null, input, key, transformation);
    }

    /**
     * Only a transformation equal to "AES" ignoring case reaches the native call, so "aes" works
     * but "AES/CBC/PKCS5Padding" returns null. A null transformation throws NullPointerException
     * from equalsIgnoreCase.
     */
    public static byte[] encryptAES(Context context, byte[] input, byte[] key, String transformation) {
        if (PatchProxy.isSupport(new Object[]{context, input, key, transformation}, null, changeQuickRedirect, true, "57f6eec854731680eaa6e8a4d6c1a1de", 4611686018427387904L, new Class[]{Context.class, byte[].class, byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, input, key, transformation}, null, changeQuickRedirect, true, "57f6eec854731680eaa6e8a4d6c1a1de", new Class[]{Context.class, byte[].class, byte[].class, String.class}, byte[].class);
        }
        byte[] result = null;
        new EncryptProcessor();
        if (transformation.equalsIgnoreCase("AES")) {
            // Flag 1 selects encryption; decryptAES passes 0 to the same native method.
            result = EncryptionJni.encyptDataAES2(context, input, key, 1);
        }
        return result;
    }

    /**
     * Kept for callers without a Context; the result is exactly decryptAES(null, input, key,
     * transformation).
     */
    @Deprecated
    public static byte[] decrypt(byte[] input, byte[] key, String transformation) {
        if (PatchProxy.isSupport(new Object[]{input, key, transformation}, null, changeQuickRedirect, true, "c91e8d6fcc4fe7828816198abb6741ab", 4611686018427387904L, new Class[]{byte[].class, byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{input, key, transformation}, null, changeQuickRedirect, true, "c91e8d6fcc4fe7828816198abb6741ab", new Class[]{byte[].class, byte[].class, String.class}, byte[].class);
        }
        return decryptAES(null, input, key, transformation);
    }

    /**
     * Mirrors encryptAES: any transformation other than "AES" in some letter case returns null
     * without touching the native code.
     */
    public static byte[] decryptAES(Context context, byte[] input, byte[] key, String transformation) {
        if (PatchProxy.isSupport(new Object[]{context, input, key, transformation}, null, changeQuickRedirect, true, "979ba8fd7a9fe80addcc3f1b99f8cfc7", 4611686018427387904L, new Class[]{Context.class, byte[].class, byte[].class, String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, input, key, transformation}, null, changeQuickRedirect, true, "979ba8fd7a9fe80addcc3f1b99f8cfc7", new Class[]{Context.class, byte[].class, byte[].class, String.class}, byte[].class);
        }
        byte[] result = null;
        new EncryptProcessor();
        if (transformation.equalsIgnoreCase("AES")) {
            result = EncryptionJni.encyptDataAES2(context, input, key, 0);
        }
        return result;
    }
}
