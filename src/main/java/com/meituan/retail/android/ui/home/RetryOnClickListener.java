/*
 * Forwards a tap on the failure panel's retry button to HomeStatusView.retryClick, passing the
 * instance the listener was built with. showNetFailed installs it through create when it inflates
 * the panel before showNetFailedDefault does.
 */
package com.meituan.retail.android.ui.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * HomeStatusView的重载点击事件实现类；
 */
public final class RetryOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Instance passed along on each click; retryClick dereferences it without a check, so it must
     * not be null.
     */
    private final HomeStatusView home;

    public RetryOnClickListener(final HomeStatusView home) {
        this.home = home;
    }

    /**
     * Factory called by showNetFailed; without a PatchProxy redirect it simply wraps home in a new
     * listener.
     */
    public static View.OnClickListener create(final HomeStatusView home) {
        Object[] objArr = {home};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "00ca23ffcb8e567077aa2c5bf0e87e18", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "00ca23ffcb8e567077aa2c5bf0e87e18");
        }
        return new RetryOnClickListener(home);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9cffb612c362f6b2359661e17191f595", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9cffb612c362f6b2359661e17191f595");
        } else {
            HomeStatusView.retryClick(this.home, v);
        }
    }
}
