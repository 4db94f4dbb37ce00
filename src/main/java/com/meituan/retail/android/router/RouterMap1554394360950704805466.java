/*
 * Adds the address and news-center routes to RouteRegistry when register() is called, mapping each
 * path to a target class named by string. There are no interceptors in this set. PatchProxy is
 * checked first in the constructor and in register() and can replace either body.
 */
package com.meituan.retail.android.router;

import com.meituan.retail.android.router.intercepter.RouteMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterMap1554394360950704805466 implements RouteMap {
    /**
     * Static hook read by both PatchProxy checks in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterMap1554394360950704805466() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7ec5b345951e056d4e898bb44332f2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7ec5b345951e056d4e898bb44332f2c", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.retail.android.router.intercepter.RouteMap
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "016be8f3986c9b56a0b57bf75c2cc6c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "016be8f3986c9b56a0b57bf75c2cc6c0", new Class[0], Void.TYPE);
            return;
        }
        // "/cls_edit_shipping_address" goes through an action class, while
        // "/edit_shipping_address" on the next line points directly at an Activity.
        RouteRegistry.register(new RouteEntry("", "", "/cls_edit_shipping_address", "com.meituan.retail.c.android.mine.router.EditShippingAddressClsAction"));
        RouteRegistry.register(new RouteEntry("", "", "/edit_shipping_address", "com.meituan.retail.c.android.mine.components.address.EditShippingAddressActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/news_center", "com.meituan.retail.c.android.mine.components.news.MineNewsActivity"));
        // Registration is a plain sequence of calls, so the order of entries here is simply the
        // order in which they are registered.
        RouteRegistry.register(new RouteEntry("", "", "/shipping_address", "com.meituan.retail.c.android.mine.components.address.MyShippingAddressActivity"));
    }
}
