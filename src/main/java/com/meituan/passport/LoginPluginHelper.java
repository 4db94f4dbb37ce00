/*
 * Answers whether login should go through a plugin by asking PluginManager's singleton for its
 * login plugin and reporting that plugin's own enabled flag.
 */
package com.meituan.passport;

import com.meituan.passport.plugins.LoginPlugin;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginPluginHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isLoginPluginEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4c4b4f0da3b0dff08c965650be1c4cba", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4c4b4f0da3b0dff08c965650be1c4cba")).booleanValue();
        }
        LoginPlugin loginPlugin = PluginManager.getInstance().getLoginPlugin();
        // With no login plugin registered the result is false, so callers need no null check of
        // their own.
        if (loginPlugin != null) {
            return loginPlugin.isEnabled();
        }
        return false;
    }
}
