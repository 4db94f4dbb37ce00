/*
 * Connects a pay dialog button to PayActivity's static handleActivityDismiss. The factory captures
 * one activity. When the button is clicked, onClick passes that activity and the clicked dialog to
 * the handler. The factory and onClick both consult the shared static quickRedirect before doing
 * their own work, so a patch can take over either step.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityDismissCallback implements BasePayDialog.OnButtonClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The activity handed to the static handler on each click, because the handler has no instance
     * of its own.
     */
    private final PayActivity activity;

    public ActivityDismissCallback(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static BasePayDialog.OnButtonClickListener createActivityDismissCallback(PayActivity payActivity) {
        Object[] args = {payActivity};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "643c2e9acee9357ad900d5ff68d089ae", 4611686018427387904L)) {
            return (BasePayDialog.OnButtonClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "643c2e9acee9357ad900d5ff68d089ae");
        }
        return new ActivityDismissCallback(payActivity);
    }

    @Override
    public void onClick(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1fad0124b059ad7ab9ae0caff25e91d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1fad0124b059ad7ab9ae0caff25e91d9");
        } else {
            PayActivity.handleActivityDismiss(this.activity, dialog);
        }
    }
}
