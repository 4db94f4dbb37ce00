// Stands in for the trade module's analytics (package not in the tree): the preview address
// picker's events go to the log.
package com.meituan.retail.c.android.trade.c;

import android.util.Log;

public final class TradeTracker {
    private static final String TAG = "TradeTracker";

    private TradeTracker() {
    }

    public static void trackAddAddressClick() {
        Log.i(TAG, "add address clicked");
    }

    public static void trackModifyAddressClick() {
        Log.i(TAG, "modify address clicked");
    }

    public static void trackAddressSelect() {
        Log.i(TAG, "address selected");
    }
}
