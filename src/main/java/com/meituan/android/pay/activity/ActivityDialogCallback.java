/*
 * Connects a pay dialog button to PayActivity's static handleActivityDialogClick. The factory
 * captures one activity. When the button is clicked, onClick passes that activity and the clicked
 * dialog to the handler. The factory and onClick both consult the shared static quickRedirect
 * before doing their own work, so a patch can take over either step.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActivityDialogCallback implements BasePayDialog.OnButtonClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The activity handed to the static handler on each click, because the handler has no instance
     * of its own.
     */
    private final PayActivity activity;

    public ActivityDialogCallback(PayActivity payActivity) {
        this.activity = payActivity;
    }

    public static BasePayDialog.OnButtonClickListener createActivityDialogCallback(PayActivity payActivity) {
        Object[] args = {payActivity};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "9c2c4d0cd3ff7ce0f5b86c777776af72", 4611686018427387904L)) {
            return (BasePayDialog.OnButtonClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "9c2c4d0cd3ff7ce0f5b86c777776af72");
        }
        return new ActivityDialogCallback(payActivity);
    }

    @Override
    public void onClick(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "dc1810cfa915380bf08e349885f8ec65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "dc1810cfa915380bf08e349885f8ec65");
        } else {
            PayActivity.handleActivityDialogClick(this.activity, dialog);
        }
    }
}
