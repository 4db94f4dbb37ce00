/*
 * Adds this module's category and shopping-flow routes to the shared RouteRegistry when register()
 * is called. Each entry pairs a path with the fully qualified name of an action or Activity class,
 * given as a string, so this class has no compile-time reference to the target. None of the
 * entries attaches an interceptor. Both the constructor and register() first consult PatchProxy
 * and skip their body when it takes over.
 */
package com.meituan.retail.android.router;

import com.meituan.retail.android.router.intercepter.RouteMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterMap15543943385331098485515 implements RouteMap {
    /**
     * Static hook that both PatchProxy checks in this class read.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterMap15543943385331098485515() {
        // The constructor has no other statements, so no return follows the dispatch.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "270e1816b705eedc0cc005f719adef0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "270e1816b705eedc0cc005f719adef0e", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.retail.android.router.intercepter.RouteMap
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f30ef2e845885714c1cfd8702844f291", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f30ef2e845885714c1cfd8702844f291", new Class[0], Void.TYPE);
            return;
        }
        // "/add_on" and "/full_add_on" name the same target class, so both paths reach one
        // handler.
        RouteRegistry.register(new RouteEntry("", "", "/add_on", "com.meituan.retail.c.android.category.router.AddOnGoodsListAction"));
        RouteRegistry.register(new RouteEntry("", "", "/category_list", "com.meituan.retail.c.android.category.router.GoodsCategoryActivityBAction"));
        RouteRegistry.register(new RouteEntry("", "", "/coupon_spu", "com.meituan.retail.c.android.category.router.CouponAddOnAction"));
        RouteRegistry.register(new RouteEntry("", "", "/full_add_on", "com.meituan.retail.c.android.category.router.AddOnGoodsListAction"));
        RouteRegistry.register(new RouteEntry("", "", "/label_landing_page", "com.meituan.retail.c.android.category.components.label.LabelGoodsListActivity"));
        // Paths can be several segments deep; each one is passed as a single string.
        RouteRegistry.register(new RouteEntry("", "", "/normal_cart/address/add_on", "com.meituan.retail.c.android.category.router.AddOnGoodsList2Action"));
        RouteRegistry.register(new RouteEntry("", "", "/normal_cart/similar_goods", "com.meituan.retail.c.android.category.components.similar.SimilarGoodsActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/promotion/add_on", "com.meituan.retail.c.android.category.components.addon.CommonAddOnActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/promotion/exchangeShop", "com.meituan.retail.c.android.category.components.addon.ChangePurchaseGoodsActivity"));
    }
}
