/*
 * Adds the trade routes to RouteRegistry when register() is called: coupons, orders, order
 * previews, self-shopping and carts. Some entries take interceptor instances after the target
 * class name, and each of those instances is created fresh for its entry. Eight of the twenty-one
 * entries include a LoginInterceptor. One entry passes CheckCameraPermissionInterceptor ahead of
 * LoginInterceptor. The rest take no interceptors. As in the other route tables, PatchProxy can
 * take over the constructor or register() before their own code runs.
 */
package com.meituan.retail.android.router;

import com.meituan.retail.android.router.intercepter.RouteMap;
import com.meituan.retail.c.android.router.CheckCameraPermissionInterceptor;
import com.meituan.retail.c.android.router.interceptor.LoginInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterMap15543943702801304007412 implements RouteMap {
    /**
     * Static hook read by both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterMap15543943702801304007412() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e908fb220d9e80e46379d738092e02a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e908fb220d9e80e46379d738092e02a9", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.retail.android.router.intercepter.RouteMap
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37a6df314d3f4f556b73922f1be727fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // When the dispatch runs, the return skips every registration below, interceptors
            // included.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37a6df314d3f4f556b73922f1be727fc", new Class[0], Void.TYPE);
            return;
        }
        // Arguments after the class name are interceptors for this path; a new LoginInterceptor is
        // constructed for each entry that uses one, so no instance is shared.
        RouteRegistry.register(new RouteEntry("", "", "/coupon_list", "com.meituan.retail.c.android.trade.function.router.action.RedirectCouponListAction", new LoginInterceptor()));
        RouteRegistry.register(new RouteEntry("", "", "/coupon_list/valid/sku", "com.meituan.retail.c.android.trade.function.router.action.GoodsDetailCouponAction", new LoginInterceptor()));
        // This coupon path takes no interceptor, unlike the coupon-list paths around it.
        RouteRegistry.register(new RouteEntry("", "", "/coupon_poi", "com.meituan.retail.c.android.trade.function.router.action.CouponAvailableStoreAction"));
        RouteRegistry.register(new RouteEntry("", "", "/coupon_popup", "com.meituan.retail.c.android.trade.function.router.action.RedirectShowCouponPopupWindowAction", new LoginInterceptor()));
        RouteRegistry.register(new RouteEntry("", "", "/coupon_spu_pay", "com.meituan.retail.c.android.trade.function.router.action.CouponToUseAction"));
        // "/iretail_order" and "/order" register the same target class, so both paths open one
        // handler.
        RouteRegistry.register(new RouteEntry("", "", "/iretail_order", "com.meituan.retail.c.android.trade.function.router.action.OrderDetailAction"));
        RouteRegistry.register(new RouteEntry("", "", "/order", "com.meituan.retail.c.android.trade.function.router.action.OrderDetailAction"));
        RouteRegistry.register(new RouteEntry("", "", "/order/buy_again", "com.meituan.retail.c.android.trade.order.buyagain.BuyAgainActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/order/map", "com.meituan.retail.c.android.trade.order.map.MapNegativeActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/order/preview/group", "com.meituan.retail.c.android.trade.function.router.action.GroupBuyPreviewAction", new LoginInterceptor()));
        RouteRegistry.register(new RouteEntry("", "", "/order/preview/offline/sku", "com.meituan.retail.c.android.trade.function.router.action.OfflinePreviewAction"));
        // The target here is an Activity rather than an action, and it still takes a
        // LoginInterceptor.
        RouteRegistry.register(new RouteEntry("", "", "/order/preview/pay", "com.meituan.retail.c.android.trade.order.TransferPayActivity", new LoginInterceptor()));
        RouteRegistry.register(new RouteEntry("", "", "/order/preview/voucher", "com.meituan.retail.c.android.trade.function.router.action.VoucherPreviewAction"));
        RouteRegistry.register(new RouteEntry("", "", "/order_after_sale", "com.meituan.retail.c.android.trade.function.router.action.OrderMarketAction"));
        // The target class sits under com.meituan.retail.android.trade, not the
        // com.meituan.retail.c.android prefix the other entries use.
        RouteRegistry.register(new RouteEntry("", "", "/order_comments_commit", "com.meituan.retail.android.trade.order.comments.OrderCommentsActivity", new LoginInterceptor()));
        RouteRegistry.register(new RouteEntry("", "", "/order_list", "com.meituan.retail.c.android.trade.function.router.action.OrderListAction"));
        RouteRegistry.register(new RouteEntry("", "", "/promotion/order_return_rule", "com.meituan.retail.c.android.trade.other.ActivityRulesActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/scan_goods_card", "com.meituan.retail.c.android.trade.ui.blg.entrance.BlgGoodsDialogActivity"));
        // Two interceptors are passed, camera permission first and login second; the entry
        // receives them in that argument order.
        RouteRegistry.register(new RouteEntry("", "", "/selfshopping/launch", "com.meituan.retail.c.android.trade.ui.blg.entrance.BlgEntranceActivity", new CheckCameraPermissionInterceptor(), new LoginInterceptor()));
        RouteRegistry.register(new RouteEntry("", "", "/shopping_cart/blg", "com.meituan.retail.c.android.trade.ui.blg.cart.BlgCartActivity", new LoginInterceptor()));
        // "/shopping_cart/detail" has no interceptor, while "/shopping_cart/blg" above it has one.
        RouteRegistry.register(new RouteEntry("", "", "/shopping_cart/detail", "com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartActivity"));
    }
}
