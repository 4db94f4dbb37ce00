/*
 * Turns a click on a view into closing one dialog: create builds a listener around a single
 * Dialog, and each click hands that dialog and the clicked view to UpdateChecker.dismissDialog.
 */
package com.meituan.retail.client.android.update;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Dialog dialog;

    public DialogCloseListener(Dialog dlg) {
        this.dialog = dlg;
    }

    public static View.OnClickListener create(Dialog dlg) {
        Object[] objArr = {dlg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a patch for this method, PatchProxy.accessDispatch
        // supplies the listener and the constructor below is skipped; onClick is guarded the same
        // way.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "71fb9e5016a27871e5335f188398fedf", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "71fb9e5016a27871e5335f188398fedf");
        }
        return new DialogCloseListener(dlg);
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a0ede7659b9d05534d35d86f886224e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a0ede7659b9d05534d35d86f886224e");
        } else {
            // The dialog is the one captured at construction, so each listener always acts on the
            // same dialog.
            UpdateChecker.dismissDialog(this.dialog, view);
        }
    }
}
