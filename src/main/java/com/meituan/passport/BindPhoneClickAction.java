/*
 * Adapts a BindPhoneActivity to the ClickAction interface, so that each click is forwarded to the
 * activity's _lambda$initView$48 method. Both the static create factory and onClick first check
 * the redirect hook, and when a patch claims the call, its result replaces the normal body.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneClickAction implements ClickAction {
    /**
     * Static hook checked at the start of every method. When PatchProxy.isSupport answers true,
     * the call goes through accessDispatch and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect redirect;
    private final BindPhoneActivity activity;

    public BindPhoneClickAction(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static ClickAction create(BindPhoneActivity activity) {
        Object[] objArr = new Object[]{activity};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b28ec051671f694307bc228f787e69e6", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b28ec051671f694307bc228f787e69e6");
        }
        return new BindPhoneClickAction(activity);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9d0ac315336265762ea33a65180f0a31", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9d0ac315336265762ea33a65180f0a31");
            return;
        }
        // The view is passed on unchanged, and all click handling lives in the activity.
        this.activity._lambda$initView$48(view);
    }
}
