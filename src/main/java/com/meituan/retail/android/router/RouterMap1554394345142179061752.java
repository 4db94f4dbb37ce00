/*
 * Adds the cookbook routes to RouteRegistry when register() is called, each entry mapping a path
 * to the class name of its screen. A PatchProxy check at the top of the constructor and of
 * register() can take over and skip the normal body. None of the entries carries an interceptor.
 */
package com.meituan.retail.android.router;

import com.meituan.retail.android.router.intercepter.RouteMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RouterMap1554394345142179061752 implements RouteMap {
    /**
     * Static hook read by both PatchProxy checks below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RouterMap1554394345142179061752() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18f4f2149bd8ef0e31070e35e23a7056", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18f4f2149bd8ef0e31070e35e23a7056", new Class[0], Void.TYPE);
        }
    }

    @Override // com.meituan.retail.android.router.intercepter.RouteMap
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3afeca45c98fa72f5dd8797bc5ed28a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // When the dispatch runs, the return prevents the entries below from being registered.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3afeca45c98fa72f5dd8797bc5ed28a1", new Class[0], Void.TYPE);
            return;
        }
        // "/cookbook/all_list" and "/cookbook/what_to_eat" both resolve to the same select-recipe
        // Activity.
        RouteRegistry.register(new RouteEntry("", "", "/cookbook/all_list", "com.meituan.retail.c.android.cookbook.select.SelectCookRecipeActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/cookbook/what_to_eat", "com.meituan.retail.c.android.cookbook.select.SelectCookRecipeActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/cookbook_collect_list", "com.meituan.retail.c.android.cookbook.list.view.CookbookCollectionListActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/cookbook_detail", "com.meituan.retail.c.android.cookbook.detail.CookbookDetailActivity"));
        RouteRegistry.register(new RouteEntry("", "", "/cookbook_list", "com.meituan.retail.c.android.cookbook.list.CookbookAllListActivity"));
    }
}
