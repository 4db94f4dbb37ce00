/*
 * Wraps DynamicAccountLoginFragment.onCancelClick as a ClickAction, the passport click interface,
 * rather than as Android's View.OnClickListener. The listener holds a single fragment chosen in
 * create and forwards each click to it. The Robust patch check runs before either method does its
 * own work.
 */
package com.meituan.passport.mtui.login.fragment;

import android.view.View;

import com.meituan.passport.clickaction.ClickAction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginCancelClickListener implements ClickAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only by the constructor, so a listener never switches fragments after
     * creation.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginCancelClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ClickAction create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginCancelClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "71ddd6d4636450fb57c813500939245f", 4611686018427387904L)) {
            return (ClickAction) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "71ddd6d4636450fb57c813500939245f");
        }
        return new DynamicAccountLoginCancelClickListener(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.clickaction.ClickAction
    public final void onClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginCancelClickListener.changeQuickRedirect;
        // The dispatch result is ignored because onClick returns void. A patch replaces the cancel
        // call rather than adding to it.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "9bb1a85423decc6a8227ca247c3db43a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "9bb1a85423decc6a8227ca247c3db43a");
        } else {
            this.fragment.onCancelClick(view);
        }
    }
}
