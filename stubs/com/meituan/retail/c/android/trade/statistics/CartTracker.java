// Stands in for the trade module's analytics (c.android.trade.statistics, not in the tree): the
// scan-and-go cart's events go to the log.
package com.meituan.retail.c.android.trade.statistics;

import android.util.Log;

public final class CartTracker {
    private static final String TAG = "CartTracker";

    private CartTracker() {
    }

    public static void trackScan() {
        Log.i(TAG, "b_blg_cart_scan");
    }

    public static void trackPreview() {
        Log.i(TAG, "b_blg_cart_preview");
    }
}
