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
}
