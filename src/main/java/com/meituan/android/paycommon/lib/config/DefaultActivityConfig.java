/*
 * Provides a second PageOpener singleton that routes openPage to PayConfig.openDefaultPage rather
 * than PayConfig.openPage, so callers pick the default handling by which instance they take. The
 * activity, int and string pass through unchanged unless a Robust redirect handles the call first.
 */
package com.meituan.android.paycommon.lib.config;

import android.app.Activity;

import com.meituan.android.paybase.config.PageOpener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultActivityConfig implements PageOpener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eagerly created and final, so every getInstance call shares it.
     */
    private static final DefaultActivityConfig instance = new DefaultActivityConfig();

    public static PageOpener getInstance() {
        return instance;
    }

    @Override // com.meituan.android.paybase.config.PageOpener
    public void openPage(Activity activity, int i, String str) {
        Object[] objArr = {activity, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A supported redirect receives the boxed arguments, and the method returns without
        // opening any page.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8e54dfa9f6321bd2d376225d8adfbc5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8e54dfa9f6321bd2d376225d8adfbc5d");
            return;
        }
        PayConfig.openDefaultPage(activity, i, str);
    }
}
