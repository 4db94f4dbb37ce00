/*
 * Wraps a BindPhoneActivity as a plain View.OnClickListener that forwards each click to the
 * activity's _lambda$initToolbar$46 method. It has the same shape as BindPhoneClickAction but
 * targets the framework listener type. The create factory and onClick each defer to a patch in
 * redirect when one claims the call.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Strong reference: the activity stays reachable for as long as any view keeps this listener.
     */
    private final BindPhoneActivity activity;

    public BindPhoneClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BindPhoneActivity activity) {
        Object[] objArr = new Object[]{activity};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a7bbf6b24f9dd61156afe595e0d9b86d", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a7bbf6b24f9dd61156afe595e0d9b86d");
        }
        return new BindPhoneClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6a396a87e9be957287baf1d3cb3a98f1", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6a396a87e9be957287baf1d3cb3a98f1");
            return;
        }
        // The clicked view is passed through untouched.
        this.activity._lambda$initToolbar$46(view);
    }
}
