/*
 * Forwards a tap on the failure panel's retry button to HomeStatusView.reloadClick, passing the
 * instance the listener was built with. showNetFailedDefault installs it through create when that
 * method is the first to inflate the panel.
 */
package com.meituan.retail.android.ui.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * HomeStatusView的重载点击事件实现类；
 */
public final class ReloadOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Instance whose callback receives each click; it is fixed at construction, and reloadClick
     * dereferences it without a check.
     */
    private final HomeStatusView home;

    public ReloadOnClickListener(final HomeStatusView home) {
        this.home = home;
    }

    /**
     * Factory called by showNetFailedDefault; without a PatchProxy redirect it returns a new
     * listener wrapping home.
     */
    public static View.OnClickListener create(final HomeStatusView home) {
        Object[] objArr = {home};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0818d5ea1a1e63b15cee3ec425cc5bbd", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0818d5ea1a1e63b15cee3ec425cc5bbd");
        }
        return new ReloadOnClickListener(home);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "338c1225df8927c297749db2fda840a3", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "338c1225df8927c297749db2fda840a3");
        } else {
            HomeStatusView.reloadClick(this.home, v);
        }
    }
}
