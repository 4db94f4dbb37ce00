/*
 * Forwards a click on a dialog's cancel button to CommonDialog.onCancelClick, which runs the
 * caller's cancel listener and then dismisses the dialog. CommonDialog obtains its instances
 * through create.
 */
package com.meituan.passport.mtui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommonDialog dialog;

    public CancelClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonDialog dialog) {
        // When PatchProxy reports support for this static call, accessDispatch supplies the
        // listener and no CancelClickListener is constructed here.
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "d99f842a6fb96f0111d5cb80d7e8512f", 4611686018427387904L)) {
            return ( View.OnClickListener)PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "d99f842a6fb96f0111d5cb80d7e8512f");}
        return new CancelClickListener(dialog);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0c8943278b16e83e6688c13a25f86373", 4611686018427387906L)) {PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0c8943278b16e83e6688c13a25f86373");return;}
        // The clicked view is passed on unchanged, so the dialog alone decides what the click
        // does.
        dialog.onCancelClick(v);
    }
}
