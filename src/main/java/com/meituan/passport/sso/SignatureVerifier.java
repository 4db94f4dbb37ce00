/*
 * Decides whether a calling package may use the SSO service by comparing signing certificates.
 * getPackageSignature reads the first non-null signature bytes through PackageManager, and md5
 * turns a string into a lowercase hex digest. isTrustedPackage accepts the host app's own package
 * name at once; otherwise it hashes the candidate's signature and accepts it when the hash is in a
 * fixed list or equals the hash of the host app's own signature. Exceptions while reading or
 * hashing signatures make it return false.
 */
package com.meituan.passport.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * 通过签名查表来判断签名的合法性 返回true为合法
 *
 */
public class SignatureVerifier {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SuppressLint("PackageManagerGetSignatures")
    public static byte[] getPackageSignature(Context context, String pkgName) {
        if (PatchProxy.isSupport(new Object[]{context, pkgName}, null, changeQuickRedirect, true,
                "a6a909278f47fa7b5fb1bc1287920141", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context, pkgName}, null, changeQuickRedirect,
                    true, "a6a909278f47fa7b5fb1bc1287920141");
        }
        try {
            // GET_SIGNATURES fills packageInfo.signatures; a package that is not installed throws
            // NameNotFoundException, which leads to the null return below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    pkgName, PackageManager.GET_SIGNATURES);
            Signature[] signatures;
            signatures = packageInfo.signatures;
            // Only the first non-null signature is used; an empty array ends the loop and yields
            // null.
            for (Signature signature : signatures) {
                byte[] sigChars = signature.toByteArray();
                if (sigChars != null) {
                    return sigChars;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isTrustedPackage(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true,
                "04a6de7f6142e9462f73f56ea654bd6e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect,
                    true, "04a6de7f6142e9462f73f56ea654bd6e");
        }
        // A null or empty name, as when the caller's package could not be resolved, is refused.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // The host app's own package is accepted without reading any signature.
        if (TextUtils.equals(packageName, context.getPackageName())) {
            return true;
        }

        boolean trusted = false;
        String signatureHash;
        try {
            // A null signature makes the String constructor throw a NullPointerException, which
            // the catch below turns into a false result.
            signatureHash = md5(new String(getPackageSignature(context, packageName)));
            trusted = trustedSignatureHashes.contains(signatureHash);
        } catch (Exception ignore) {
            return trusted;
        }

        try {
            // The host-signature comparison runs only when the list lookup failed and a hash was
            // produced; md5 returns null or an empty string on bad input, so those cases skip it.
            if (!trusted && !TextUtils.isEmpty(signatureHash)) {
                String hostSignatureHash = md5(new String(getPackageSignature(context, context.getPackageName())));
                // A package signed with the same certificate as the host app is accepted; a null
                // host hash makes equals return false.
                trusted = signatureHash.equals(hostSignatureHash);
            }
        } catch (Exception ignore) {
        }

        return trusted;
    }

    /**
     * MD5 hashes of trusted package signatures.
     */
    private static final List<String> trustedSignatureHashes = Arrays
            .asList("69898dff4a7be36cf36a49cf9970d19a", "e5c418104f3e3e404b254ebcd484bc8a",
                    "c5004af5f0b10acbcb031e9e61df2fd8", "13cb523eec4f0d180fac9eb718c7fecb");

    /**
     * Returns the lowercase hex MD5 digest of the UTF-8 bytes of the given string.
     */
    public static String md5(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true,
                "4fb0bdfad6915ad0bf946b3496ab0ed3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true,
                    "4fb0bdfad6915ad0bf946b3496ab0ed3");
        }
        // Null or empty input returns an empty string, which is in neither the hash list nor
        // accepted by the host comparison in isTrustedPackage.
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        byte[] digest;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            digest = md5.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.d("Passport", e.getMessage(), e);
            return null;
        }

        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte aDigest : digest) {
            // Java bytes are signed, so masking with 0xFF maps them to 0..255; a byte of -1
            // becomes 255 and prints as ff.
            int b = aDigest & 0xFF;
            // Values below 16 get a leading zero, so 0x0a prints as 0a and a 16-byte digest always
            // gives 32 characters.
            if (b < 0x10) sb.append('0');
            sb.append(Integer.toHexString(b));
        }

        return sb.toString();
    }

}
