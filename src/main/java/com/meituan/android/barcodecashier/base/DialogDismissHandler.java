/*
 * A single shared dialog-button listener that forwards each click to
 * BarCodeBaseActivity.onDialogDismiss.
 */
package com.meituan.android.barcodecashier.base;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismissHandler implements BasePayDialog.OnDialogClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * It holds no state, so one shared instance serves every dialog; showBankBindDialog uses it
     * for its left button.
     */
    private static final DialogDismissHandler instance = new DialogDismissHandler();

    public static BasePayDialog.OnDialogClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(Dialog dialog) {
        if (!PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8a7df02288c76c9f4b767f598e7f45d3", 4611686018427387904L)) {
            // The clicked dialog is passed on unchanged.
            BarCodeBaseActivity.onDialogDismiss(dialog);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8a7df02288c76c9f4b767f598e7f45d3");
    }
}
