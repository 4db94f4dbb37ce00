/*
 * Suppresses rapid repeated actions app-wide with one static timestamp, so every caller of
 * isRapidRepeat shares the same 300 ms window, measured on the elapsed-realtime clock.
 */
package com.meituan.retail.common.android.utils;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClickThrottle {

    private static long lastClickTime;
    private static final long[] intervals = new long[3];
    public static ChangeQuickRedirect changeQuickRedirect;

    // True when called again within 300 ms of the last accepted call.
    public static boolean isRapidRepeat() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "697cdea733f01f86f02e72ffaa6c3581", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "697cdea733f01f86f02e72ffaa6c3581");
        }
        final long currentTime = SystemClock.elapsedRealtime();
        final long interval = currentTime - lastClickTime;
        if (interval < 300) {
            return true;
        }
        // Only accepted calls move the timestamp. For example, calls at t, t+200 and t+350 ms
        // return false, true and false, because t+350 is measured from t and not from t+200.
        lastClickTime = currentTime;
        return false;
    }
}
