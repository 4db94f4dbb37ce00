package com.meituan.android.common.mtguard;

import android.content.Context;

import com.meituan.android.common.dfingerprint.d;

/**
 * Short-named entry points of {@link MtGuard} that the app's network and fingerprint code calls.
 */
public class a {
    /** Starts the guard with the application. */
    public static void a(Context context) {
        MtGuard.init(context);
    }

    /** The siua token for the given context. */
    public static byte[] b(Context context) {
        return MtGuard.siua(context);
    }

    /** The siua token for the context the guard was started with; null before start-up. */
    public static byte[] h() {
        return MtGuard.siua();
    }

    /** The device fingerprint built from the host's device info. */
    public static String a(d deviceInfo) {
        return MtGuard.fingerprint(deviceInfo);
    }
}
