/*
 * Binds a presenter and an integer request code to a pay dialog button, so that one listener class
 * can serve several dialogs that differ only by code. When clicked, onClick passes the code and
 * the dialog to handleRequestDialogClick. The factory and onClick both consult the shared static
 * quickRedirect first, so a patch can replace either step.
 */
package com.meituan.android.ocr;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RequestDialogCallback implements BasePayDialog.OnButtonClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final OcrPresenter presenter;
    /**
     * Stored as given and returned on every click; for example, a listener made with 3 always
     * calls handleRequestDialogClick(3, dialog).
     */
    private final int requestCode;

    public RequestDialogCallback(OcrPresenter presenter, int requestCode) {
        this.presenter = presenter;
        this.requestCode = requestCode;
    }

    public static BasePayDialog.OnButtonClickListener createRequestCallback(OcrPresenter presenter, int requestCode) {
        // The int is boxed because the patch check takes an Object array.
        Object[] args = {presenter, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "b12fd1cb69e00ffc88b540e40bdcdb15", 4611686018427387904L)) {
            return (BasePayDialog.OnButtonClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "b12fd1cb69e00ffc88b540e40bdcdb15");
        }
        return new RequestDialogCallback(presenter, requestCode);
    }

    @Override
    public void onClick(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "741f4f95d841c68b79542baf59d534b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "741f4f95d841c68b79542baf59d534b6");
        } else {
            // The presenter receives the request code first and the dialog second.
            this.presenter.handleRequestDialogClick(this.requestCode, dialog);
        }
    }
}
