/*
 * Picks the WebPage for an activity. It uses a page taken from the preload manager through the
 * activity's intent when one is there, and otherwise builds a fresh WebPage of the given host
 * type.
 */
package com.sankuai.meituan.android.knb;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.preload.PreloadManager2;

public class DelegateFactory {
    public static ChangeQuickRedirect patchRedirect;

    public static WebPage createDelegate(int hostType, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(hostType), activity}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (WebPage) PatchProxy.accessDispatch(new Object[]{new Integer(hostType), activity}, null, patchRedirect, true, "");
        } else if (activity == null || activity.getIntent() == null) {
            return new WebPage(hostType);
        } else {
            // A null result means no preloaded page matched this intent, so a new one is built
            // instead.
            WebPage delegate = PreloadManager2.getInstance().takeFromIntent(activity);
            return delegate == null ? new WebPage(hostType) : delegate;
        }
    }

    @Deprecated
    public static WebPage createDefaultDelegate(int hostType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(hostType)}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (WebPage) PatchProxy.accessDispatch(new Object[]{new Integer(hostType)}, null, patchRedirect, true, "");
        }
        return new WebPage(hostType);
    }
}
