/*
 * Click handler for the help dialog's confirm button. It keeps a ButtonCallback and the dialog it
 * belongs to, and on a click passes both, with the clicked view, to DialogUtils.onConfirmClick.
 * That method runs the callback and then dismisses the dialog. DialogUtils.showAlertDialog wires
 * the button through the static create factory, and PatchProxy may take over either create or
 * onClick.
 */
package com.meituan.android.paycommon.lib.utils;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmButtonListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, in which case a click only dismisses the dialog.
     */
    private final DialogUtils.ButtonCallback callback;
    private final Dialog dialog;

    public ConfirmButtonListener(DialogUtils.ButtonCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(DialogUtils.ButtonCallback callback, Dialog dialog) {
        Object[] objArr = {callback, dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered, it builds the listener and the constructor is not called.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ea004bcb5a21dc426f07ebfea672d0ec", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ea004bcb5a21dc426f07ebfea672d0ec");
        }
        return new ConfirmButtonListener(callback, dialog);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patched onClick skips the DialogUtils call, so neither the callback nor the dismiss
        // runs unless the patch does them.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "08f1e7cdd02b9d5ffeb8297bbe9d151d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "08f1e7cdd02b9d5ffeb8297bbe9d151d");
        } else {
            DialogUtils.onConfirmClick(this.callback, this.dialog, view);
        }
    }
}
