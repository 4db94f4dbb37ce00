/*
 * Detects bursts of calls by keeping the elapsed-realtime stamps of the three most recent calls in
 * a sliding window. Each call compares the current time against the oldest stamp. PatchProxy may
 * take over the call first when a redirect is installed.
 */
package com.meituan.retail.android.base.utils;

import android.os.SystemClock;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class ClickUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The oldest stamp is at index 0 and the newest at the last index. All slots start at 0, so
     * until three calls have been made the oldest stamp is boot time, which makes the check
     * effectively false.
     */
    private static final long[] timestamps = new long[ 3 ];

    // True when the last three calls all happened within 500 ms.
    public static boolean isRapidClick() {
        final Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "c308ff4fab9dbfae4a7960be9e144817", 4611686018427387904L )) {
            return ((Boolean) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "c308ff4fab9dbfae4a7960be9e144817" )).booleanValue();
        }
        // Shifts left by one and drops the oldest stamp; for example {a,b,c} becomes {b,c,c}, and
        // then the new stamp overwrites the last slot.
        System.arraycopy( timestamps, 1, timestamps, 0, timestamps.length - 1 );
        timestamps[ timestamps.length - 1 ] = SystemClock.elapsedRealtime();
        Logger2.debugFormat( "ClickUtils", "HITS:" + Arrays.toString( timestamps ), new Object[ 0 ] );
        return SystemClock.elapsedRealtime() - timestamps[ 0 ] < 500;
    }
}
