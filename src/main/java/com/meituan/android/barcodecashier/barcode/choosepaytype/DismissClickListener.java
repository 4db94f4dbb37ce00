/*
 * Click handler that BigBarcodeDialog puts on its content until the entry animation ends. A tap
 * dismisses the dialog straight away through BigBarcodeDialog.dismissOnClick, with no exit
 * animation. create is the factory that initViews calls, and each listener is bound to one dialog
 * for its whole life.
 */
package com.meituan.android.barcodecashier.barcode.choosepaytype;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BigBarcodeDialog dialog;

    public DismissClickListener(BigBarcodeDialog bigBarcodeDialog) {
        this.dialog = bigBarcodeDialog;
    }

    /**
     * Factory used by BigBarcodeDialog.initViews; the dispatch branch may return a different
     * listener.
     */
    public static View.OnClickListener create(BigBarcodeDialog bigBarcodeDialog) {
        if (!PatchProxy.isSupport(new Object[]{bigBarcodeDialog}, null, changeQuickRedirect, true, "91b788e65c3a02af422c27070f7bfc88", 4611686018427387904L)) {
            return new DismissClickListener(bigBarcodeDialog);
        }
        return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{bigBarcodeDialog}, null, changeQuickRedirect, true, "91b788e65c3a02af422c27070f7bfc88");
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "88e6259848e70ba1373a35d4c1c4ce20", 4611686018427387906L)) {
            // Goes through the dialog's static bridge so the tap path matches the other click
            // handlers in this package.
            BigBarcodeDialog.dismissOnClick(this.dialog, view);
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "88e6259848e70ba1373a35d4c1c4ce20");
        }
    }
}
