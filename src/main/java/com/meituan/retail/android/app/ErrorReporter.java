/*
 * A single shared listener that passes every service-loading error reported by ServiceLoader2 to
 * RetailApplication.onServiceLoadError.
 */
package com.meituan.retail.android.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

public final class ErrorReporter implements ServiceLoader2.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object on every call.
     */
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ServiceLoader2.ErrorListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onError(Throwable error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d2e84959c538dc6b4b659a7c9495ba93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d2e84959c538dc6b4b659a7c9495ba93");
            return;
        }
        RetailApplication.onServiceLoadError(error);
    }
}
