package com.meituan.retail.c.android.trade.ui.blg.cart.spacer;

/** The gap after each entry of the cart. */
public class Spacer {
}
