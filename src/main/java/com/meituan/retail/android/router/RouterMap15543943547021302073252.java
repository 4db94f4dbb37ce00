/*
 * Adds the goods-detail routes to RouteRegistry when register() is called. Each of the three
 * entries maps a path to an action class named by string, with no interceptors. The constructor
 * and register() each let PatchProxy take over before their own code runs.
 */
package com.meituan.retail.android.router;

import com.meituan.retail.android.router.intercepter.RouteMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterMap15543943547021302073252 implements RouteMap {
    /**
     * Static hook passed to each PatchProxy.isSupport call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterMap15543943547021302073252() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "283e4ca9f36fb21de35fc6dcaf556d52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "283e4ca9f36fb21de35fc6dcaf556d52", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.retail.android.router.intercepter.RouteMap
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c70ee933d0919916925af7cef499696", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // When the dispatch runs, it replaces registration; the return keeps the entries below
            // from also being added.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c70ee933d0919916925af7cef499696", new Class[0], Void.TYPE);
            return;
        }
        // Each target here is an action class, not an Activity.
        RouteRegistry.register(new RouteEntry("", "", "/detail", "com.meituan.retail.c.android.goodsdetail.router.action.GoodsDetailJumpAction"));
        RouteRegistry.register(new RouteEntry("", "", "/goods_detail_local", "com.meituan.retail.c.android.goodsdetail.router.action.GoodsDetailLocalJumpAction"));
        RouteRegistry.register(new RouteEntry("", "", "/goodsdetail/promotion", "com.meituan.retail.c.android.goodsdetail.router.action.PromotionAction"));
    }
}
