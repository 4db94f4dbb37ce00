/*
 * Connects a DialogUtils button action to PayActivity's static handleListDialogResult. The factory
 * captures an activity and a list. When the action fires, onAction passes both, together with the
 * dialog, to the handler. The factory and onAction both consult the shared static quickRedirect
 * first, so a patch can take over either step.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paycommon.lib.utils.DialogUtils.ButtonCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListDialogResultHandler implements ButtonCallback {
    public static ChangeQuickRedirect quickRedirect;
    private final PayActivity activity;
    /**
     * A raw list held by reference; changes made to it after creation are visible when the action
     * fires.
     */
    private final List list;

    public ListDialogResultHandler(PayActivity payActivity, List list) {
        this.activity = payActivity;
        this.list = list;
    }

    public static ButtonCallback createListDialogResultHandler(PayActivity payActivity, List list) {
        Object[] args = {payActivity, list};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "7ff2f6022936c6f17e4678f8a6e798d4", 4611686018427387904L)) {
            return (ButtonCallback) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "7ff2f6022936c6f17e4678f8a6e798d4");
        }
        return new ListDialogResultHandler(payActivity, list);
    }

    @Override
    public void onAction(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onAction runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "39cee1f2bac632dc1353f5a1ef2d8aff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "39cee1f2bac632dc1353f5a1ef2d8aff");
        } else {
            PayActivity.handleListDialogResult(this.activity, this.list, dialog);
        }
    }
}
