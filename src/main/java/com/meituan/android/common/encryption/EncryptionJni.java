/*
 * Declares native byte-array routines; AesCipher calls only encyptDataAES2, passing a Context as
 * its first argument.
 */
package com.meituan.android.common.encryption;

import com.meituan.robust.ChangeQuickRedirect;

public class EncryptionJni {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Deprecated
    public static native byte[] encyptDataAES(byte[] bArr, byte[] bArr2, int i);
    public static native byte[] encyptDataAES2(Object obj, byte[] bArr, byte[] bArr2, int i);

}
