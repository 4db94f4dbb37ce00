/*
 * Click listener for the guide dialog's bottom button. It keeps the dialog, its listener and the
 * button model given at creation, and on each click it hands all three, plus the clicked view, to
 * GuideDialog.onBottomButtonClick, which reports the button url and dismisses the dialog.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.android.pay.model.bean.ConfirmButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BottomButtonClickListener implements View.OnClickListener {
    /**
     * Static redirect handle passed to PatchProxy.isSupport. When that check succeeds,
     * accessDispatch produces the result and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Never null when created through GuideDialog.bindContent, which attaches this listener only
     * for a non-null bottom button; onBottomButtonClick reads its url without a check.
     */
    private final ConfirmButton button;
    private final GuideDialog dialog;
    private final GuideDialog.GuideDialogListener listener;

    /**
     * Factory used by GuideDialog.bindContent. It returns a new instance unless the PatchProxy
     * check routes the call elsewhere, in which case the dispatched result is cast and returned.
     */
    public static View.OnClickListener createBottomButtonListener(GuideDialog dialog,
                                                                  GuideDialog.GuideDialogListener listener,
                                                                  ConfirmButton button) {
        if (PatchProxy.isSupport(new Object[]{dialog, listener, button}, null, quickRedirect, true, "5cf208f3d53c612756beb77ac0314306", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog, listener, button}, null, quickRedirect, true, "5cf208f3d53c612756beb77ac0314306");
        }
        return new BottomButtonClickListener(dialog, listener, button);
    }

    public BottomButtonClickListener(GuideDialog dialog,
                                     GuideDialog.GuideDialogListener listener,
                                     ConfirmButton button) {
        this.dialog = dialog;
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "14f958d18fdcd5e81b7c64c9a1ef14d4", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "14f958d18fdcd5e81b7c64c9a1ef14d4");
            return;
        }
        GuideDialog.onBottomButtonClick(dialog, listener, button, view);
    }
}
