// Stands in for the trade module's coupon popup analytics (obfuscated package not in the tree): the
// events go to the log.
package com.meituan.retail.c.android.trade.c;

import android.util.Log;

public class CouponTracker {
    private static final String TAG = "CouponTracker";

    public static void reportPopupShown(long couponId) {
        Log.i(TAG, "popup shown " + couponId);
    }

    public static void reportPopupClicked(long couponId) {
        Log.i(TAG, "popup clicked " + couponId);
    }

    public static void reportPopupClosed(long couponId) {
        Log.i(TAG, "popup closed " + couponId);
    }
}
