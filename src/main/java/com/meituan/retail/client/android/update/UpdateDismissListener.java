/*
 * Forwards the dismissal of a dialog to UpdateChecker.onUpdateDialogDismissed, together with the
 * checker captured by create. It has the same shape as DialogDismissListener but calls a different
 * UpdateChecker handler, so the two are not interchangeable when dialogs are wired.
 */
package com.meituan.retail.client.android.update;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UpdateDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UpdateChecker updater;

    public UpdateDismissListener(UpdateChecker updater) {
        this.updater = updater;
    }

    public static DialogInterface.OnDismissListener create(UpdateChecker updater) {
        Object[] objArr = {updater};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A PatchProxy patch wins here; otherwise each call returns a new listener bound to the
        // given checker.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "07f97bcfaa45b1f41335db9e90c4a4d5", 4611686018427387904L)) {
            return (DialogInterface.OnDismissListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "07f97bcfaa45b1f41335db9e90c4a4d5");
        }
        return new UpdateDismissListener(updater);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "88d50146bc6120ae695635b230a78d64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "88d50146bc6120ae695635b230a78d64");
        } else {
            // Runs for every dismissal of the dialog this listener is registered on, whatever
            // closed it.
            UpdateChecker.onUpdateDialogDismissed(this.updater, dialogInterface);
        }
    }
}
