/*
 * Sends both encrypt and decrypt to the same native call, EncryptionJni.encyptDataAES2, with the
 * context and both byte arrays. The last argument is 1 for encrypt and 0 for decrypt. Only the
 * algorithm name "AES", in any letter case, is handled, and other names return null.
 */
package com.meituan.android.common.encryption;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AesCipher {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] encrypt(Context context, byte[] bArr, byte[] bArr2, String str){
        Object[] objArr = {context, bArr, bArr2, str};
        ChangeQuickRedirect changeQuickRedirect = AesCipher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "57f6eec854731680eaa6e8a4d6c1a1de", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "57f6eec854731680eaa6e8a4d6c1a1de");
        }
        // A null str throws NullPointerException here, because equalsIgnoreCase is called on it.
        if (str.equalsIgnoreCase("AES")) {
            return EncryptionJni.encyptDataAES2(context, bArr, bArr2, 1);
        }
        return null;
    }

    public static byte[] decrypt(Context context, byte[] bArr, byte[] bArr2, String str) {
        Object[] objArr = {context, bArr, bArr2, str};
        ChangeQuickRedirect changeQuickRedirect = AesCipher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "979ba8fd7a9fe80addcc3f1b99f8cfc7", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "979ba8fd7a9fe80addcc3f1b99f8cfc7");
        }
        if (str.equalsIgnoreCase("AES")) {
            // Differs from encrypt only in the final flag, 0 instead of 1.
            return EncryptionJni.encyptDataAES2(context, bArr, bArr2, 0);
        }
        return null;
    }

}
