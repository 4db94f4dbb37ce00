// Stands in for the trade module's cart analytics (c.android.trade.tracker, not in the tree): the
// events go to the log.
package com.meituan.retail.c.android.trade.tracker;

import android.util.Log;

public class CartTracker {
    /** A scanned sku was found and shown. */
    public static void trackSku(long skuId) {
        Log.i("CartTracker", "sku shown " + skuId);
    }
}
