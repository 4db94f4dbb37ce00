/*
 * Holds the route strings the app jumps to, one public constant per screen or action, covering
 * product detail and web pages, orders, cart, coupons, payment, addresses, customer service and
 * stores. Each value is computed once, when the class is first initialized, by passing a relative
 * route segment to AppDelegate.prependBaseUrl. All of them therefore share whatever base that call
 * adds.
 */
package com.meituan.retail.c.android.ui.jump;

import com.meituan.retail.c.android.AppDelegate;

public class JumpPaths {
    /**
     * Every constant is evaluated during class initialization, so AppDelegate.prependBaseUrl must
     * already work the first time any code touches JumpPaths. Segments carry no leading slash, so
     * how they join the base rests entirely on prependBaseUrl.
     */
    public static final String DETAIL = AppDelegate.prependBaseUrl("detail");
    public static final String WEB = AppDelegate.prependBaseUrl("web");
    public static final String ORDER = AppDelegate.prependBaseUrl("order");
    /**
     * The two order preview routes share the order/preview/ prefix and differ only in their last
     * segment, group or voucher.
     */
    public static final String ORDER_PREVIEW_GROUP = AppDelegate.prependBaseUrl("order/preview/group");
    public static final String ORDER_PREVIEW_VOUCHER = AppDelegate.prependBaseUrl("order/preview/voucher");
    public static final String HOMEPAGE = AppDelegate.prependBaseUrl("homepage");
    public static final String ORDER_LIST = AppDelegate.prependBaseUrl("order_list");
    public static final String BARCODE_CASHIER_LAUNCH = AppDelegate.prependBaseUrl("barcodecashier/launch");
    public static final String PROMOTION_LIST = AppDelegate.prependBaseUrl("promotion_list");
    public static final String CATEGORY_LIST = AppDelegate.prependBaseUrl("category_list");
    public static final String HOME_CATEGORY = AppDelegate.prependBaseUrl("home/category");
    public static final String COUPON_LIST = AppDelegate.prependBaseUrl("coupon_list");
    public static final String ADD_ON = AppDelegate.prependBaseUrl("add_on");
    public static final String FULL_ADD_ON = AppDelegate.prependBaseUrl("full_add_on");
    public static final String NORMAL_CART_ADDRESS_ADD_ON = AppDelegate.prependBaseUrl("normal_cart/address/add_on");
    /**
     * Segments containing slashes form nested routes under a shared first segment: shopping_cart,
     * normal_cart, goodsdetail and coupon_list each serve as such a prefix in this list.
     */
    public static final String SHOPPING_CART_DETAIL = AppDelegate.prependBaseUrl("shopping_cart/detail");
    public static final String COUPON_LIST_VALID_SKU = AppDelegate.prependBaseUrl("coupon_list/valid/sku");
    /**
     * The four goodsdetail routes differ only in their final segment.
     */
    public static final String GOODS_DETAIL_MANUFACTURING = AppDelegate.prependBaseUrl("goodsdetail/manufacturing");
    public static final String GOODS_DETAIL_PROMOTION = AppDelegate.prependBaseUrl("goodsdetail/promotion");
    public static final String GOODS_DETAIL_SELLING_TIME = AppDelegate.prependBaseUrl("goodsdetail/selling_time");
    public static final String GOODS_DETAIL_PROMPT = AppDelegate.prependBaseUrl("goodsdetail/prompt");
    public static final String MAIN = AppDelegate.prependBaseUrl("main");
    public static final String NORMAL_CART_SIMILAR_GOODS = AppDelegate.prependBaseUrl("normal_cart/similar_goods");
    public static final String PROMOTION_ADD_ON = AppDelegate.prependBaseUrl("promotion/add_on");
    public static final String COUPON_POI = AppDelegate.prependBaseUrl("coupon_poi");
    public static final String COUPON_SPU = AppDelegate.prependBaseUrl("coupon_spu");
    public static final String COUPON_SPU_PAY = AppDelegate.prependBaseUrl("coupon_spu_pay");
    public static final String SELFSHOPPING_LAUNCH = AppDelegate.prependBaseUrl("selfshopping/launch");
    public static final String SCANCODE_LAUNCH = AppDelegate.prependBaseUrl("scancode/launch");
    public static final String FACE_PAY = AppDelegate.prependBaseUrl("face_pay");
    public static final String SHIPPING_ADDRESS = AppDelegate.prependBaseUrl("shipping_address");
    public static final String CUSTOMER_SERVER = AppDelegate.prependBaseUrl("customer_server");
    public static final String ORDER_AFTER_SALE = AppDelegate.prependBaseUrl("order_after_sale");
    public static final String WALLET = AppDelegate.prependBaseUrl("wallet");
    public static final String FEEDBACK = AppDelegate.prependBaseUrl("feedback");
    public static final String STORE_LIST = AppDelegate.prependBaseUrl("store_list");

    /**
     * This constant is set apart from the list above but is built the same way.
     */
    public static final String COUPON_POPUP = AppDelegate.prependBaseUrl("coupon_popup");
}
