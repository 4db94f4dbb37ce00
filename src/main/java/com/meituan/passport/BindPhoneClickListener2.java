/*
 * Forwards clicks to a BindPhoneActivity: create wraps the activity in a new listener, and onClick
 * passes the clicked view to the activity's _lambda$initView$49 method. Both methods first ask
 * PatchProxy.isSupport whether a replacement is registered and, if so, run it through
 * accessDispatch instead of their own body.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneClickListener2 implements ClickAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every click not taken by a patch goes to this activity.
     */
    private final BindPhoneActivity activity;

    public BindPhoneClickListener2(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static ClickAction create(BindPhoneActivity activity) {
        Object[] objArr = new Object[]{activity};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneClickListener2.changeQuickRedirect;
        // The factory is static, so the target passed is null; a patched factory's result is
        // returned in place of a new listener.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2350ce4318cbde5d4032ec5cc9c5128a", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2350ce4318cbde5d4032ec5cc9c5128a");
        }
        return new BindPhoneClickListener2(activity);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneClickListener2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18e0c46e214809e7e3bed28e5933b938", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18e0c46e214809e7e3bed28e5933b938");
        } else {
            activity._lambda$initView$49(view);
        }
    }
}
