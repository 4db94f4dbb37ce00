/*
 * Registers fourteen fixed route entries with the static RouteRegistry when register() runs. Each
 * entry pairs a path string with the fully qualified name of the action or activity that serves
 * it. A Robust patch check runs first and may divert the call, in which case no entry is added.
 */
package com.meituan.retail.android.router;

import com.meituan.retail.android.router.intercepter.RouteMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterMap15543947195941244750608 implements RouteMap {
    /**
     * Static patch hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterMap15543947195941244750608() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfd3b260e5061afbc74d2e15a4c7b90b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfd3b260e5061afbc74d2e15a4c7b90b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void register() {
        // If a patch claims this method, the patched body runs instead, and the early return skips
        // every registration below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32adc8fe280cdaaecd6980ae5654e5b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32adc8fe280cdaaecd6980ae5654e5b4", new Class[0], Void.TYPE);
            return;
        }
        // Every entry here leaves its first two arguments empty and supplies only a path. Handlers
        // are named as strings rather than class literals, so a misspelled name still compiles
        // without error.
        RouteRegistry.add(new RouteEntry("", "", "/PoiAddressMap", "com.meituan.retail.c.android.router.action.PoiAddressMapAction"));
        RouteRegistry.add(new RouteEntry("", "", "/barcodecashier/launch", "com.meituan.retail.c.android.router.action.BarCodeCashierAPIAction"));
        RouteRegistry.add(new RouteEntry("", "", "/edit/user", "com.meituan.retail.c.android.router.action.EditUserInfoAction"));
        RouteRegistry.add(new RouteEntry("", "", "/face_pay", "com.meituan.retail.c.android.router.action.FacePayAction"));
        // This path and the next one map to the same handler class, so changing that class affects
        // both routes.
        RouteRegistry.add(new RouteEntry("", "", "/goodsdetail/manufacturing", "com.meituan.retail.c.android.router.action.RedirectGoodsDetailGeneralAction"));
        RouteRegistry.add(new RouteEntry("", "", "/goodsdetail/prompt", "com.meituan.retail.c.android.router.action.RedirectGoodsDetailGeneralAction"));
        RouteRegistry.add(new RouteEntry("", "", "/goodsdetail/selling_time", "com.meituan.retail.c.android.router.action.RetailPopup2Action"));
        // This entry and the promotion list entry name classes under ui packages rather than
        // router action classes.
        RouteRegistry.add(new RouteEntry("", "", "/pick_address_activity", "com.meituan.retail.c.android.ui.shippingaddress.PickAddressMapActivity"));
        RouteRegistry.add(new RouteEntry("", "", "/promotion_list", "com.meituan.retail.android.ui.goods.DiscountGoodsListActivity"));
        RouteRegistry.add(new RouteEntry("", "", "/search_goods_middle", "com.meituan.retail.c.android.router.action.SearchGoodsMiddleAction"));
        RouteRegistry.add(new RouteEntry("", "", "/setting", "com.meituan.retail.c.android.router.action.SettingAction"));
        RouteRegistry.add(new RouteEntry("", "", "/store_list", "com.meituan.retail.c.android.router.action.StoreListAction"));
        RouteRegistry.add(new RouteEntry("", "", "/updateCheck", "com.meituan.retail.c.android.router.action.UpdateCheckAction"));
        RouteRegistry.add(new RouteEntry("", "", "/wallet", "com.meituan.retail.c.android.router.action.WalletAction"));
    }
}
