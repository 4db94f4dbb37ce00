/*
 * Java entry points to native routines that produce strings from a context, a byte array and a
 * key. getCandyDataWithKeyForJava and ClientKey check MtGuard.isAvailable() before touching native
 * code, and a PatchProxy hook on each can replace the body. ClientKey stores its native result in
 * the static Client_KEY, which stays null until that call succeeds.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.common.mtguard.MtGuard;
import com.meituan.android.common.utils.mtguard.MTGLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CandyJni {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by ClientKey; stays null if MtGuard is unavailable, the native call throws or it returns
     * null.
     */
    public static String Client_KEY;

    public static String getCandyDataWithKeyForJava(Context context, byte[] data, String key) {
        Object[] args = {context, data, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8806cdcfdd305bd7b7224b07a9fb85e3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "8806cdcfdd305bd7b7224b07a9fb85e3");
        } else if (!MtGuard.isAvailable() || data == null || data.length == 0) {
            return null;
        } else {
            return getCandyDataWithKey(context, data, key);
        }
    }

    public static void ClientKey(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6b2b2f7fd0e6fb47d5c185b88384f2c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "6b2b2f7fd0e6fb47d5c185b88384f2c3");
        } else if (!MtGuard.isAvailable()) {
        } else {
            // Once a non-null key is stored, later calls do nothing; a null field, including after
            // a failed earlier attempt, triggers another native call.
            if (Client_KEY == null) {
                try {
                    Client_KEY = CandyClientKey(context, "MTDP".getBytes(), "MTDP");
                } catch (Throwable throwable) {
                    MTGLog.ErrorReporter.report(throwable);
                }
            }
        }
    }

    public static native String CandyClientKey(Object context, byte[] data, String key);

    public static native String getCandyData(Object context, byte[] data);

    public static native String getCandyDataWithKey(Object context, byte[] data, String key);

    public static native void test(Context context);
}
