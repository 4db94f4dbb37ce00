/*
 * Forwards a click on a dialog's continue button to CommonDialog.onContinueClick, which runs the
 * caller's confirm listener and then dismisses the dialog. CommonDialog obtains its instances
 * through create.
 */
package com.meituan.passport.mtui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContinueClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommonDialog dialog;

    public ContinueClickListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(CommonDialog dialog) {
        // When PatchProxy supports this static call, accessDispatch returns the listener instead
        // and none is constructed here.
        if (PatchProxy.isSupport(new Object[]{dialog}, null, changeQuickRedirect, true, "2fe971fd58a025a7bba338ec18cc16e7", 4611686018427387904L)) {
            return ( View.OnClickListener)PatchProxy.accessDispatch(new Object[]{dialog}, null, changeQuickRedirect, true, "2fe971fd58a025a7bba338ec18cc16e7");}

        return new ContinueClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0d5086aceb7155254917b81beb3afd2d", 4611686018427387906L)) {PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0d5086aceb7155254917b81beb3afd2d");return;}
        // The clicked view is handed on unchanged, so it reaches the listener given to
        // Builder.setOnConfirmListener.
        dialog.onContinueClick(v);
    }
}
