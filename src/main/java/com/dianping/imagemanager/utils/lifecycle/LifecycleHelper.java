/*
 * Maps a Context to its LifecycleManager: an Activity is resolved through the shared factory
 * instance, while any other context gets a reported warning and a null result.
 */
package com.dianping.imagemanager.utils.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.dianping.imagemanager.utils.ReportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LifecycleHelper {
    /**
     * Redirect checked first; when the patch proxy supports it, the patched result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取Context的LifecycleManager并返回
     * @return LifecycleManager
     */
    public static LifecycleManager getLifecycleManager(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = LifecycleHelper.changeQuickRedirect;
        // Hot-patch dispatch
        if (PatchProxy.isSupport(args, null, redirect, true, "e26b9d982a64f1751d0944c372720df5", 4611686018427387904L)) {
            return (LifecycleManager) PatchProxy.accessDispatch(args, null, redirect, true, "e26b9d982a64f1751d0944c372720df5");
        }
        // instanceof is false for null, so a null context also takes the warning branch.
        if (context instanceof Activity) {
            return LifecycleManagerFactory.getInstance().getLifecycleManager((Activity) context);
        } else {
            String format = "getContext() is not an instance of Activity , getContext()=" + (context != null ? context.getClass().getSimpleName() : "null");
            ReportUtils.reportWarning(LifecycleHelper.class, format);
        }
        // Callers must expect null for every non-Activity context.
        return null;
    }
}
