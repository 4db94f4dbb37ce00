/*
 * Connects a DialogUtils button action to PayActivity's static handleListSelect. The factory
 * captures an activity and a list. When the action fires, onAction passes both, with the dialog,
 * to the handler. The factory and onAction both check the shared static quickRedirect first, so a
 * patch can take over either step.
 */
package com.meituan.android.pay.activity;

import android.app.Dialog;

import com.meituan.android.paycommon.lib.utils.DialogUtils.ButtonCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListSelectCallback implements ButtonCallback {
    public static ChangeQuickRedirect quickRedirect;
    private final PayActivity activity;
    /**
     * A raw list held by reference, so the handler sees its contents as they are when the action
     * fires.
     */
    private final List list;

    public ListSelectCallback(PayActivity payActivity, List list) {
        this.activity = payActivity;
        this.list = list;
    }

    public static ButtonCallback createListSelectCallback(PayActivity payActivity, List list) {
        Object[] args = {payActivity, list};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "b5b332f68491c07cc62c244eb7cb184e", 4611686018427387904L)) {
            return (ButtonCallback) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "b5b332f68491c07cc62c244eb7cb184e");
        }
        return new ListSelectCallback(payActivity, list);
    }

    @Override
    public void onAction(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onAction runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c2bfb96a2393d027cb62b6b1e0ed69f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c2bfb96a2393d027cb62b6b1e0ed69f6");
        } else {
            PayActivity.handleListSelect(this.activity, this.list, dialog);
        }
    }
}
