/*
 * Click listener for the guide dialog's close icon. It holds only the dialog and forwards each
 * click to GuideDialog.onCloseClick, which dismisses it.
 */
package com.meituan.android.pay.hellodialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Handle consulted by PatchProxy before either method runs; a successful check replaces the
     * method body with accessDispatch.
     */
    public static ChangeQuickRedirect quickRedirect;

    private final GuideDialog dialog;

    public static View.OnClickListener createDismissListener(GuideDialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, null, quickRedirect, true, "2b9e93661b8b5ab83e9b4d362c292e1e", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{dialog}, null, quickRedirect, true, "2b9e93661b8b5ab83e9b4d362c292e1e");
        }
        return new DismissClickListener(dialog);
    }

    public DismissClickListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "1f178b522d6fa98a0069e9781994f686", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "1f178b522d6fa98a0069e9781994f686");
            return;
        }
        // GuideDialog calls setCancelable(false), so back presses do not close it. This icon and
        // the two button handlers are the dismiss paths that GuideDialog sets up.
        GuideDialog.onCloseClick(dialog, view);
    }
}
