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

    /** The search page for the store, with the hint and style, within a promotion or a coupon's goods (-1: none). */
    public static void openSearch(Context context, long poiId, int hintWord, int searchStyle, long promotionId, long couponId) {
        com.meituan.retail.c.android.category.components.search.SearchGoodsMiddleActivity.start(context, poiId, hintWord, searchStyle, promotionId, couponId);
    }
}
