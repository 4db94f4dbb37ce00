/*
 * Adapts the presenter's cancel handling to the pay dialog's button-click interface. The static
 * factory builds a listener bound to one presenter. When the dialog reports a click, onClick
 * forwards that dialog to handleCancelClick. The factory and onClick both consult the shared
 * static quickRedirect first, so a patch can replace either the construction or the click
 * handling.
 */
package com.meituan.android.ocr;

import android.app.Dialog;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelCallback implements BasePayDialog.OnButtonClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once at construction, so every click on this listener reaches the same presenter.
     */
    private final OcrPresenter presenter;

    public CancelCallback(OcrPresenter presenter) {
        this.presenter = presenter;
    }

    public static BasePayDialog.OnButtonClickListener createCancelCallback(OcrPresenter presenter) {
        Object[] args = {presenter};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Hands the call to an installed hot-fix patch, if there is one.
        if (PatchProxy.isSupport(args, (Object) null, changeQuickRedirect, true, "08d1b0f39c57b23c4fcd0acc25d84642", 4611686018427387904L)) {
            return (BasePayDialog.OnButtonClickListener) PatchProxy.accessDispatch(args, (Object) null, changeQuickRedirect, true, "08d1b0f39c57b23c4fcd0acc25d84642");
        }
        return new CancelCallback(presenter);
    }

    @Override
    public void onClick(Dialog dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Passes this and false, where the factory passes null and true, because onClick runs on
        // an instance.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b1ab1adce76b091d3922f3809022496f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b1ab1adce76b091d3922f3809022496f");
        } else {
            this.presenter.handleCancelClick(dialog);
        }
    }
}
