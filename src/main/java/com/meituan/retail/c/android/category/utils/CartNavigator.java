package com.meituan.retail.c.android.category.utils;

import android.content.Context;

import com.meituan.retail.common.android.utils.NavigationHelper;

/** Opens the shopping cart page from a category page. */
public class CartNavigator {

    public static final String CART_PATH = "/shopping_cart/detail";

    public static void openCart(Context context) {
        NavigationHelper.openUrl(context, CART_PATH);
    }

    public static void open(Context context) {
        openCart(context);
    }

    public static void openShoppingCart(Context context) {
        openCart(context);
    }
}
