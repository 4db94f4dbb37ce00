/*
 * Provides one retry callback that every pull-up footer view shares; HomeFooterLoadingViewBinder
 * hands INSTANCE to each view it creates. A retry calls postPullUpRefresh, which posts the same
 * count-10 bus message that a loading bind sends.
 */
package com.meituan.retail.client.android.ui.home.footerloading;

import com.meituan.retail.android.widget.RetailPullUpAnimationParentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PullUpRefreshCallback implements RetailPullUpAnimationParentView.RetryCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created when the class loads, so getCallback never returns null and always returns the same
     * instance.
     */
    private static final PullUpRefreshCallback INSTANCE = new PullUpRefreshCallback();

    public static RetailPullUpAnimationParentView.RetryCallback getCallback() {
        return INSTANCE;
    }

    @Override
    public void onRetry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "77e735687339e854fda448f01012d874", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "77e735687339e854fda448f01012d874");
        } else {
            HomeFooterLoadingViewBinder.postPullUpRefresh();
        }
    }
}
