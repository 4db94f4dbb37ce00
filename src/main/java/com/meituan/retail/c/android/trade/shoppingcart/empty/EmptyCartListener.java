package com.meituan.retail.c.android.trade.shoppingcart.empty;

/** Hears the empty cart's sign-in button. */
public interface EmptyCartListener {
    void onNoLoginClick();
}
