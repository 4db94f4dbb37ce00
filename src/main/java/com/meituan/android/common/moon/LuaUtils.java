/*
 * Recovers Lua script text from an encrypted payload. The Base64 cipherText is decoded and passed
 * with the encoded public key to SecurityUtils.decryptByPublicKey, and the resulting bytes, read
 * as UTF-8, become the key for DesUtils.decrypt on content. The three-argument verify also
 * requires the text to be non-empty and its SecurityUtils.MD5 value to equal luaCheckSum. Both
 * overloads cache the encoded key on first success, send any Throwable to reportCrashInfo and
 * return null instead of throwing.
 */
package com.meituan.android.common.moon;

import com.meituan.android.common.tcreporter.CrashInfo;
import com.meituan.android.common.tcreporter.RCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.PublicKey;

public class LuaUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Encoded bytes of the key from PublicKeyReader, filled lazily by either verify overload and
     * reused by later calls. It stays null for as long as PublicKeyReader.get() returns null.
     */
    private static byte[] publicKey;

    public LuaUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e68d48e4cb7224c85e1960b391bd19f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e68d48e4cb7224c85e1960b391bd19f6", new Class[0], Void.TYPE);
        }
    }

    public static String verify(String luaCheckSum, String cipherText, String content) {
        if (PatchProxy.isSupport(new Object[]{luaCheckSum, cipherText, content}, null, changeQuickRedirect, true, "d8e9896ccd47bdf64394e4a55b3dc010", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{luaCheckSum, cipherText, content}, null, changeQuickRedirect, true, "d8e9896ccd47bdf64394e4a55b3dc010", new Class[]{String.class, String.class, String.class}, String.class);
        }
        String result = null;
        try {
            // If PublicKeyReader.get() returns null, the method returns null at once without
            // reporting anything. Because the cache is left empty, the next call tries again.
            if (publicKey == null) {
                PublicKey pk = PublicKeyReader.get();
                if (pk != null) {
                    publicKey = pk.getEncoded();
                } else {
                    return result;
                }
            }
            byte[] aesKey = SecurityUtils.decryptByPublicKey(Base64U.decode(cipherText, 0), publicKey);
            String luaContent = DesUtils.decrypt(content, new String(aesKey, "UTF-8"));
            // A null or empty decryption and a checksum mismatch both fall through to return null,
            // the same value a caught failure gives, so the caller only gets text that passed all
            // three tests.
            if (luaContent != null && luaContent.length() != 0 && SecurityUtils.MD5(luaContent).equals(luaCheckSum)) {
                return luaContent;
            }
        } catch (Throwable throwable) {
            // Catching Throwable means a failure in Base64 decoding, either decryption step, the
            // UTF-8 conversion or hashing ends as a report plus a null result.
            reportCrashInfo(throwable);
        }
        return result;

    }

    public static String verify(String cipherText, String content) {
        if (PatchProxy.isSupport(new Object[]{cipherText, content}, null, changeQuickRedirect, true, "910c9f860cecc721d562656a9ebedc2c", 4611686018427387904L, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{cipherText, content}, null, changeQuickRedirect, true, "910c9f860cecc721d562656a9ebedc2c", new Class[]{String.class, String.class}, String.class);
        }
        String result = null;
        try {
            if (publicKey == null) {
                PublicKey pk = PublicKeyReader.get();
                if (pk != null) {
                    publicKey = pk.getEncoded();
                } else {
                    return result;
                }
            }
            byte[] aesKey = SecurityUtils.decryptByPublicKey(Base64U.decode(cipherText, 0), publicKey);
            // Unlike the three-argument overload, the decrypted text is returned without an
            // emptiness or checksum test, so it may be null or empty.
            result = DesUtils.decrypt(content, new String(aesKey, "UTF-8"));
        } catch (Throwable throwable) {
            reportCrashInfo(throwable);
        }
        return result;

    }

    /**
     * Called from the catch blocks of both verify overloads. It passes the throwable to
     * RCReporter.sdkReport together with crash info built from a fixed app id and version string.
     */
    public static void reportCrashInfo(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "4226a8bf73ab2969e3000fd708643b96", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "4226a8bf73ab2969e3000fd708643b96", new Class[]{Throwable.class}, Void.TYPE);
            return;
        }
        //TC上报
        RCReporter.sdkReport(throwable, CrashInfo.newSDKCrashInfo("YOUR_CRASH_REPORT_APP_ID", "1.0.7"));
    }
}
