/*
 * Adapts PayConfig's page opening to the PageOpener interface through one shared, eagerly created
 * instance. openPage passes its activity, int and string straight to PayConfig.openPage unless a
 * Robust redirect takes the call first.
 */
package com.meituan.android.paycommon.lib.config;

import android.app.Activity;

import com.meituan.android.paybase.config.PageOpener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityConfig implements PageOpener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads and final, so getInstance returns the same object on every
     * call.
     */
    private static final ActivityConfig instance = new ActivityConfig();

    public static PageOpener getInstance() {
        return instance;
    }

    @Override // com.meituan.android.paybase.config.PageOpener
    public void openPage(Activity activity, int i, String str) {
        // The int is boxed so that all arguments fit the Object array the redirect check takes.
        Object[] objArr = {activity, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the redirect reports support for this method, the arguments go to accessDispatch
        // and the PayConfig call is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f2f2d1e35b710f2d5c758481c204a0a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f2f2d1e35b710f2d5c758481c204a0a6");
            return;
        }
        PayConfig.openPage(activity, i, str);
    }
}
