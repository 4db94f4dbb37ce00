/*
 * Keeps one EhCore per Activity in a static map keyed by AppUtils.getObjectTag of that Activity.
 * register builds an EhCore and stores it, find and contains look it up, and unregister drops it.
 * All four methods use the same key computation, so an Activity must yield the same tag each time
 * for its entry to be found. An entry stays until unregister is called for that Activity.
 */
package com.sankuai.ehcore.module.core;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class PageViewRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and keyed by tag strings rather than Activity objects, so entries stay for the life
     * of the class unless they are removed.
     */
    private static Map<String, EhCore> viewsByKey = new HashMap();

    public static EhCore register(Activity activity, View contentView, WebView webView, int uiStyle) {
        Object[] objArr = {activity, contentView, webView, new Integer(uiStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a660204d24c39d0e6331dc0ee2dad716", 4611686018427387904L)) {
            return (EhCore) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a660204d24c39d0e6331dc0ee2dad716");
        }
        // The EhCore is built before it is stored, so a constructor failure leaves the map
        // unchanged.
        EhCore ev = new EhCore(activity, contentView, webView, uiStyle);
        // Registering again for the same tag replaces the earlier EhCore in the map; this code
        // does nothing else with the old one, and the new one is returned.
        viewsByKey.put(AppUtils.getObjectTag((Object) activity), ev);
        return ev;
    }

    public static EhCore find(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "dc27dafa6af73731510103d53245778e", 4611686018427387904L)) {
            return (EhCore) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "dc27dafa6af73731510103d53245778e");
        }
        // Returns null if nothing was registered for this Activity or it has already been
        // unregistered.
        return viewsByKey.get(AppUtils.getObjectTag((Object) activity));
    }

    public static boolean contains(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "663ccfc1317aaf2e6f4a6337b7dfa1c3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "663ccfc1317aaf2e6f4a6337b7dfa1c3")).booleanValue();
        }
        // True from register until unregister for the same tag; register never stores null, so
        // this matches find returning non-null.
        return viewsByKey.containsKey(AppUtils.getObjectTag((Object) activity));
    }

    public static void unregister(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "906a0c0761dccb36b6c2da258ea6c39c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "906a0c0761dccb36b6c2da258ea6c39c");
            return;
        }
        // Removing a tag that is not present leaves the HashMap unchanged.
        viewsByKey.remove(AppUtils.getObjectTag((Object) activity));
    }
}
