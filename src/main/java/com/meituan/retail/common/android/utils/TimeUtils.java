/*
 * Converts a count of seconds into hours, minutes and seconds.
 */
package com.meituan.retail.common.android.utils;

import android.support.annotation.Size;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimeUtils {
    public static ChangeQuickRedirect patchRedirect;

    // Splits seconds into {hours, minutes, seconds}; non-positive input gives all zeros.
    @Size(3)
    public static long[] splitHms(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Hours are not capped at 24, and minutes come from what is left after whole hours: 3725
        // gives {1, 2, 5} and 90000 gives {25, 0, 0}.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c40f376ff9b71ad4742300125c223f0e", 4611686018427387904L) ? (long[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c40f376ff9b71ad4742300125c223f0e") : new long[]{j > 0 ? j / 3600 : 0L, j > 0 ? (j - ((j / 3600) * 3600)) / 60 : 0L, j > 0 ? j % 60 : 0L};
    }
}
