/*
 * Turns a dialog button click into a bank-card binding request. The factory captures an activity,
 * a tag and a code, and the click handler later passes them, together with the clicked dialog, to
 * BarCodeBaseActivity.startBankBind.
 */
package com.meituan.android.barcodecashier.base;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarCodeDialogListener implements BasePayDialog.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BarCodeBaseActivity activity;
    private final String tag;
    private final int code;

    public BarCodeDialogListener(BarCodeBaseActivity activity, String tag, int code) {
        this.activity = activity;
        this.tag = tag;
        this.code = code;
    }

    public static BasePayDialog.OnClickListener create(BarCodeBaseActivity activity, String tag, int code) {
        Object[] objArr = {activity, tag, new Integer(code)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, the dispatched result is returned and no
        // listener is constructed here; otherwise a fresh instance is built.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5a489df81e82d1ad13519a12bd1ea97d", 4611686018427387904L)) {
            return (BasePayDialog.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5a489df81e82d1ad13519a12bd1ea97d");
        }
        return new BarCodeDialogListener(activity, tag, code);
    }

    @Override // com.meituan.android.paybase.dialog.BasePayDialog.OnClickListener
    public void onClick(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "96b4bfa2faddd68bc438334d4eee7416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "96b4bfa2faddd68bc438334d4eee7416");
            return;
        }
        // The captured values are final and set once in the constructor, so every click on one
        // listener forwards the same activity, tag and code.
        BarCodeBaseActivity.startBankBind(this.activity, this.tag, this.code, dialog);
    }
}
