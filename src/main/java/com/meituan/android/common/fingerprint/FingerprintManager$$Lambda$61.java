/*
 * Provides a shared Comparator that orders android.net.wifi.ScanResult objects by delegating to
 * FingerprintManager._lambda$scanResultToWifiMacInfo$55. The comparator is raw, so it accepts
 * Objects and casts both of them to ScanResult itself. One instance is created at class
 * initialization and reused by every unpatched lambdaFactory$ call.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public final class FingerprintManager$$Lambda$61 implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared comparator. It holds no fields of its own, so the same object can be reused for any
     * number of sorts.
     */
    private static FingerprintManager$$Lambda$61 instance;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "02b48ff924b6747674d9c5d450999864", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "02b48ff924b6747674d9c5d450999864", new Class[0], void.class);
        } else {
            instance = new FingerprintManager$$Lambda$61();
        }
    }

    /**
     * Returns the shared instance, or whatever Comparator a patch supplies through PatchProxy.
     */
    public static Comparator lambdaFactory$() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bbd877af42c5ba8bf5653935233c0c24", 4611686018427387904L, new Class[0], Comparator.class)) {
            return (Comparator) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bbd877af42c5ba8bf5653935233c0c24", new Class[0], Comparator.class);
        }
        return instance;
    }

    /**
     * Both arguments must be ScanResult, or the casts throw ClassCastException. A null argument
     * passes the cast and reaches the helper as null. The sign of the returned int decides the
     * order, and it comes entirely from the static helper unless a patch answers first.
     */
    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, "b3b48ab79ed40b17f7899b5a0b072638", 4611686018427387904L, new Class[]{Object.class, Object.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, "b3b48ab79ed40b17f7899b5a0b072638", new Class[]{Object.class, Object.class}, Integer.TYPE)).intValue() : FingerprintManager._lambda$scanResultToWifiMacInfo$55((ScanResult) first, (ScanResult) second);
    }
}
