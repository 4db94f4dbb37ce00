/*
 * Click listener for the guide dialog's top button, built by GuideDialog.bindContent only when the
 * guide has a top ConfirmButton. It holds that button, the dialog and its possibly null listener.
 * Each click goes to GuideDialog.onTopButtonClick, which reports the button url and then
 * dismisses.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.android.pay.model.bean.ConfirmButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TopButtonClickListener implements View.OnClickListener {
    /**
     * Static handle read by PatchProxy before either method body; a passing check returns the
     * dispatched result instead.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Never null when created through bindContent, which onTopButtonClick relies on when it reads
     * the url.
     */
    private final ConfirmButton button;
    private final GuideDialog dialog;
    private final GuideDialog.GuideDialogListener listener;

    public static View.OnClickListener createTopButtonListener(GuideDialog dialog,
                                                               GuideDialog.GuideDialogListener listener,
                                                               ConfirmButton button) {
        if (PatchProxy.isSupport(new Object[]{dialog, listener, button}, null, quickRedirect, true, "0360eb7061c1fe2df9d11529149f4f6a", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog, listener, button}, null, quickRedirect, true, "0360eb7061c1fe2df9d11529149f4f6a");
        }
        return new TopButtonClickListener(dialog, listener, button);
    }

    public TopButtonClickListener(GuideDialog dialog,
                                  GuideDialog.GuideDialogListener listener,
                                  ConfirmButton button) {
        this.dialog = dialog;
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "ed7d8598486babc7ea46cd31a80b6af7", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "ed7d8598486babc7ea46cd31a80b6af7");
            return;
        }
        GuideDialog.onTopButtonClick(dialog, listener, button, view);
    }
}
