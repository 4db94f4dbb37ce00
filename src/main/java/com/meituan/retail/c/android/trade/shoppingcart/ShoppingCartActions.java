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

    // Cart page
    public static void reportAddOnClick() {
        report("the free-delivery add-on tapped");
    }

    public static void reportContentDialogShow() {
        report("the checkout choices shown");
    }

    public static void reportDeliveryDeltaShow() {
        report("the amount short of delivery shown");
    }

    public static void reportEditClick() {
        report("edit tapped");
    }

    public static void reportEmptyCartShow() {
        report("the empty cart shown");
    }

    public static void reportErrorDialogShow() {
        report("a checkout error shown");
    }

    public static void reportLoginClick() {
        report("sign in tapped");
    }

    public static void reportLoginHintShow() {
        report("the sign-in hint shown");
    }

    public static void reportOpenLoginClick() {
        report("the sign-in hint tapped");
    }

    public static void reportPreviewOpen() {
        report("the order preview opened");
    }

    public static void reportDelete(String skuIds) {
        report("goods deleted: " + skuIds);
    }

    public static void reportMultiButtonDialog(String message) {
        report("a dialog with buttons shown: " + message);
    }

    public static void reportSingleButtonDialog(String message) {
        report("a dialog with one button shown: " + message);
    }

    public static void reportDepreciateGoods(long skuId) {
        report("a goods marked cheaper shown: " + skuId);
    }

    public static void reportNextDayGoods(long skuId) {
        report("a next-day goods shown: " + skuId);
    }

    public static void reportProcessingServiceGoods(long skuId) {
        report("a goods with processing services shown: " + skuId);
    }

    private static void report(String what) {
        Log.d(TAG, what);
    }
}
