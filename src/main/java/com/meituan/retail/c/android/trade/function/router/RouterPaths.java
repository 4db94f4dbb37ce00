/*
 * Central table of route strings for the trade module. Each constant is a relative suffix passed
 * through AppDelegate.prependBaseUrl, so every value carries whatever prefix that call supplies.
 * All of them are computed once, when the class is first initialized. A suffix may contain
 * slashes, as in "order/preview/group", and prependBaseUrl receives it whole.
 */
package com.meituan.retail.c.android.trade.function.router;

import com.meituan.retail.c.android.AppDelegate;

/**
 * The fields are static final but built from a method call, so they are not compile-time
 * constants: they take AppDelegate's state at class initialization, and changing a suffix changes
 * the value for every user of that field. homepagePath ("homepage") and mainPath ("main") are both
 * commented as home page, yet they are different strings and never compare equal.
 */
public class RouterPaths {
    // detail
    public static final String detailPath = AppDelegate.prependBaseUrl("detail");
    // web
    public static final String webPath = AppDelegate.prependBaseUrl("web");
    // order
    public static final String orderPath = AppDelegate.prependBaseUrl("order");
    // order preview
    public static final String orderPreviewGroupPath = AppDelegate.prependBaseUrl("order/preview/group");
    /**
     * Sibling of orderPreviewGroupPath: both suffixes start with "order/preview/" and differ only
     * in the last segment.
     */
    public static final String orderPreviewVoucherPath = AppDelegate.prependBaseUrl("order/preview/voucher");
    // 首页
    public static final String homepagePath = AppDelegate.prependBaseUrl("homepage");
    // 订单列表
    public static final String orderListPath = AppDelegate.prependBaseUrl("order_list");
    // 条码收银台
    public static final String barcodeCashierLaunchPath = AppDelegate.prependBaseUrl("barcodecashier/launch");
    // 商品专题列表页
    public static final String promotionListPath = AppDelegate.prependBaseUrl("promotion_list");
    // 品类聚合页
    public static final String categoryListPath = AppDelegate.prependBaseUrl("category_list");
    // 首页品类
    public static final String homeCategoryPath = AppDelegate.prependBaseUrl("home/category");
    // 优惠券列表
    public static final String couponListPath = AppDelegate.prependBaseUrl("coupon_list");
    /**
     * Uses the bare suffix "add_on"; fullAddOnPath, normalCartAddressAddOnPath and
     * promotionAddOnPath have longer suffixes that also contain add_on, so all four are distinct
     * routes.
     */
    public static final String addOnPath = AppDelegate.prependBaseUrl("add_on");
    // 搭配购
    public static final String fullAddOnPath = AppDelegate.prependBaseUrl("full_add_on");
    // 当前购物车地址的搭配购
    public static final String normalCartAddressAddOnPath = AppDelegate.prependBaseUrl("normal_cart/address/add_on");
    // 购物车跳转sku详情
    public static final String shoppingCartDetailPath = AppDelegate.prependBaseUrl("shopping_cart/detail");
    // 优惠券列表可用商品页面
    public static final String couponListValidSkuPath = AppDelegate.prependBaseUrl("coupon_list/valid/sku");
    // 商品详情页专区
    public static final String goodsDetailManufacturingPath = AppDelegate.prependBaseUrl("goodsdetail/manufacturing");
    // 商品详情页优惠专区
    public static final String goodsDetailPromotionPath = AppDelegate.prependBaseUrl("goodsdetail/promotion");
    // 商品详情页销售时间专区
    public static final String goodsDetailSellingTimePath = AppDelegate.prependBaseUrl("goodsdetail/selling_time");
    // 商品详情页温馨提示专区
    public static final String goodsDetailPromptPath = AppDelegate.prependBaseUrl("goodsdetail/prompt");
    // 首页
    public static final String mainPath = AppDelegate.prependBaseUrl("main");

    // 购物车相似商品
    public static final String normalCartSimilarGoodsPath = AppDelegate.prependBaseUrl("normal_cart/similar_goods");

    // 促销加购
    public static final String promotionAddOnPath = AppDelegate.prependBaseUrl("promotion/add_on");

    /**
     * Coupon route with suffix "coupon_poi", separate from the "coupon_list" suffix of
     * couponListPath.
     */
    public static final String couponPoiPath = AppDelegate.prependBaseUrl("coupon_poi");

    /**
     * couponSpuPath and couponSpuPayPath differ only by the "_pay" ending of the suffix.
     */
    public static final String couponSpuPath = AppDelegate.prependBaseUrl("coupon_spu");
    public static final String couponSpuPayPath = AppDelegate.prependBaseUrl("coupon_spu_pay");
    // 自助购物
    public static final String selfShoppingLaunchPath = AppDelegate.prependBaseUrl("selfshopping/launch");
    // 条码扫描
    public static final String scanCodeLaunchPath = AppDelegate.prependBaseUrl("scancode/launch");
    // 刷脸支付
    public static final String facePayPath = AppDelegate.prependBaseUrl("face_pay");
    // 地址
    public static final String shippingAddressPath = AppDelegate.prependBaseUrl("shipping_address");
    // 客服页
    public static final String customerServerPath = AppDelegate.prependBaseUrl("customer_server");
    // 售后
    public static final String orderAfterSalePath = AppDelegate.prependBaseUrl("order_after_sale");
    // 钱包
    public static final String walletPath = AppDelegate.prependBaseUrl("wallet");
    // 反馈页
    public static final String feedbackPath = AppDelegate.prependBaseUrl("feedback");
    /**
     * Suffix "store_list", built the same way as the other list routes such as order_list and
     * coupon_list.
     */
    public static final String storeListPath = AppDelegate.prependBaseUrl("store_list");


    /**
     * Coupon popup; compare CouponPopupInnerAction (/coupon/popup_inner), which shows the coupon dialog directly.
     */
    public static final String couponPopupPath = AppDelegate.prependBaseUrl("coupon_popup");
}
