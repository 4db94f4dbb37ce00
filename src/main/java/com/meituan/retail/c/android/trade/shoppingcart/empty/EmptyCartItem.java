package com.meituan.retail.c.android.trade.shoppingcart.empty;

/** The empty cart. */
public class EmptyCartItem {
}
