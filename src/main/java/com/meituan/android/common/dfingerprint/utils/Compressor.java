/*
 * Compresses a byte array with java.util.zip.Deflater at default settings, which produces
 * zlib-format data, unless a registered PatchProxy redirect handles the call instead.
 */
package com.meituan.android.common.dfingerprint.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class Compressor {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static byte[] compress(byte[] bArr) {
        Object[] objArr = new Object[1];
        objArr[0] = bArr;
        ChangeQuickRedirect changeQuickRedirect = Compressor.changeQuickRedirect;
        // If PatchProxy.isSupport reports a redirect, accessDispatch handles the call and its
        // result is returned; every other method body below opens with this same guard.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e1449cc78548a63119b0e2867fa24502", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e1449cc78548a63119b0e2867fa24502");
        }
        // Null input returns this empty array, never null.
        byte[] bArr2 = new byte[0];
        if (bArr == null) {
            return bArr2;
        }
        Deflater deflater = new Deflater();
        deflater.reset();
        deflater.setInput(bArr);
        // finish() marks the input as complete; without it finished() would never turn true and
        // the loop would not end.
        deflater.finish();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bArr.length);
        // on failure the input is returned unchanged
        try {
            byte[] bArr3 = new byte[1024];
            while (!deflater.finished()) {
                // Each pass emits at most 1024 bytes, so larger output takes several passes.
                int deflate = deflater.deflate(bArr3);
                byteArrayOutputStream.write(bArr3, 0, deflate);
            }
            bArr = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        deflater.end();
        return bArr;
    }

}
