package com.sankuai.waimai.router.generated;

import com.meituan.retail.c.android.trade.function.router.action.RedirectShowCouponPopupWindowAction;
import com.meituan.retail.c.android.trade.function.router.action.CouponPopupInnerAction;
import com.meituan.retail.c.android.trade.function.router.TradeRouterInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriRouter_RouterUri_40c0933241ddb510780e0df9df329b06 implements IUriAnnotationInit {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void init(UriAnnotationHandler registry) {
        if (PatchProxy.isSupport(new Object[]{registry}, this, changeQuickRedirect, false, "02a4f40b024546c7b877e0eb248302c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{registry}, this, changeQuickRedirect, false, "02a4f40b024546c7b877e0eb248302c9");
            return;
        }
        // No interceptor is attached here, unlike the two routes below.
        registry.register("", "www.retail.com", "/coupon/popup_inner", new CouponPopupInnerAction(), false);
        // The trailing argument attaches a new TradeRouterInterceptor to this route, and each
        // route gets its own interceptor instance.
        registry.register("", "www.retail.com", "/coupon_popup", new RedirectShowCouponPopupWindowAction(), true,
                         new TradeRouterInterceptor()
                        );
        // The target is a fully qualified class name string rather than a handler object; like
        // /coupon/popup_inner, this route passes false as the fifth argument.
        registry.register("", "www.retail.com", "/order/preview/pay", "com.meituan.retail.c.android.trade.order.TransferPayActivity", false,
                         new TradeRouterInterceptor()
                        );
    }
}
