package com.meituan.retail.c.android.trade.shoppingcart;

import android.util.Log;

/** Reports of the cart pages. */
public final class ShoppingCartActions {
    private static final String TAG = "ShoppingCartActions";

    private ShoppingCartActions() {
    }

    /** An error the backend told the cart, shown to the user: to the log. */
    public static void reportError(String message) {
        Log.w(TAG, "cart error shown: " + message);
    }

    /** The notice bar shown on the cart. */
    public static void reportNotifyBarView() {
        report("notify bar shown");
    }

    /** The cart's notice bar closed by the user. */
    public static void reportNotifyBarClose() {
        report("notify bar closed");
    }

    /** The cart's notice bar tapped. */
    public static void reportNotifyBarClick() {
        report("notify bar tapped");
    }

    private static void report(String what) {
        Log.d(TAG, what);
    }
}
