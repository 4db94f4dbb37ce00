package com.meituan.retail.c.android.goodsdetail.statistics;

import com.meituan.retail.client.android.utils.LogUtils2;

/**
 * The goods detail page's statistics events (clicks, exposures, adds to the cart, shares); with no
 * statistics service here they go to the log.
 */
public final class GoodsDetailTracker {
    private static final String TAG = "GoodsDetailTracker";

    private GoodsDetailTracker() {
    }

    private static void track(String event, Object... values) {
        StringBuilder line = new StringBuilder(event);
        for (Object value : values) {
            line.append(' ').append(value);
        }
        LogUtils2.debug(TAG, line.toString());
    }

    public static void trackAddToCart(long skuId, String trackId, String strategy, String referPage) {
        track("add_to_cart", skuId, trackId, strategy, referPage);
    }

    public static void trackBack(long skuId) {
        track("back", skuId);
    }

    public static void trackServiceDesc(long skuId) {
        track("service_desc", skuId);
    }

    public static void trackShare(long skuId, int type) {
        track("share", skuId, type);
    }

    public static void trackShareClick(long skuId, int type) {
        track("share_click", skuId, type);
    }

    public static void trackFooterExpose() {
        track("footer_expose");
    }

    public static void trackClick(String bid, long skuId) {
        track("click", bid, skuId);
    }

    public static void trackExposure(String bid, long skuId) {
        track("exposure", bid, skuId);
    }

    public static void reportSubscribe() {
        track("subscribe");
    }

    public static void reportCancelSubscribe() {
        track("cancel_subscribe");
    }
}
