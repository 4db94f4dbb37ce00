/*
 * Connects a pay dialog's listener callback to the barcode activity: create builds a listener
 * bound to one BarCodeActivity, and each onDialogEvent passes the fired dialog and that stored
 * activity to BarCodeActivity.PollHandler.dismissAndRefresh. Both methods first ask PatchProxy
 * whether a redirect takes the call, and if it does they use its result and skip their own body.
 */
package com.meituan.android.barcodecashier.barcode;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeDialogListener implements BasePayDialog.DialogListener {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BarCodeActivity activity;

    public BarCodeDialogListener(BarCodeActivity activity) {
        this.activity = activity;
    }

    public static BasePayDialog.DialogListener create(BarCodeActivity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = BarCodeDialogListener.changeQuickRedirect;
        // The factory is static, so null stands in for the instance; when the redirect handles the
        // call, its returned object is cast and returned instead of a new listener.
        if (PatchProxy.isSupport(args, null, redirect, true, "b7c7e8f6deb19e611b29a7bc1257062b", 4611686018427387904L)) {
            return (BasePayDialog.DialogListener) PatchProxy.accessDispatch(args, null, redirect, true, "b7c7e8f6deb19e611b29a7bc1257062b");
        }

        return new BarCodeDialogListener(activity);
    }

    @Override
    public void onDialogEvent(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect redirect = BarCodeDialogListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c021f6335b5cd55d4d25ae1418fa9b74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c021f6335b5cd55d4d25ae1418fa9b74");
            return;
        }

        // The activity given at construction is always the one passed on, whichever dialog fires.
        BarCodeActivity.PollHandler.dismissAndRefresh(activity, dialog);
    }
}
