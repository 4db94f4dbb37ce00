/*
 * Decides whether another installed package is signed with one of a fixed set of certificates.
 * getSign asks the PackageManager for the package's signatures and returns the bytes of the first
 * non-null one. checkSign turns those bytes into a string, hashes it with TomDigest.getStringMd5
 * and looks the hash up in SIGN_MD5S. Failures go to UUIDHelper's event log provider and end as
 * null or false.
 */
package com.meituan.uuid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

/**
 * 检查其他包的签名
 */
public class PackageSignatureChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    //允许的签名MD5
    private static final List<String> SIGN_MD5S = Arrays.asList(
            "69898dff4a7be36cf36a49cf9970d19a",
            "e5c418104f3e3e404b254ebcd484bc8a",
            "70e6aa01811e50d4f114125e9a0e09d9",
            "c5004af5f0b10acbcb031e9e61df2fd8"
    );

    /**
     * Returns the first non-null signature's bytes, or null when the package is not installed or
     * none is found.
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static byte[] getSign(Context context, String pkgName) {
        // When PatchProxy.isSupport reports a replacement for this call, its result is returned
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, pkgName}, null, changeQuickRedirect, true, "fd4a29ff0b0ba713d3b2ac3601fccb9a", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, pkgName}, null, changeQuickRedirect, true, "fd4a29ff0b0ba713d3b2ac3601fccb9a");
        }
        try {
            PackageInfo pis = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            for (Signature signature : pis.signatures) {
                byte[] sign = signature.toByteArray();
                if (sign != null) {
                    return sign;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported here, and the method then falls through to return
            // null.
            UUIDHelper.getInstance().getEventLogProvider().throwableReport(e);
        }
        return null;
    }

    public static boolean checkSign(Context context, String pkgName) {
        if (PatchProxy.isSupport(new Object[]{context, pkgName}, null, changeQuickRedirect, true, "732a21d1e4cac1530161c39d9b0d1d4c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, pkgName}, null, changeQuickRedirect, true, "732a21d1e4cac1530161c39d9b0d1d4c");
        }
        // A null or empty name is rejected before any package lookup.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        boolean result = false;
        try {
            // If getSign returns null, new String throws here; the catch below reports it and the
            // result stays false.
            String md5 = TomDigest.getStringMd5(new String(getSign(context, pkgName)));
            // List.contains uses equals, so the hash must match a lowercase entry exactly.
            result = SIGN_MD5S.contains(md5);
        } catch (Exception e) {
            UUIDHelper.getInstance().getEventLogProvider().throwableReport(e);
            result = false;
        }
        return result;
    }
}
