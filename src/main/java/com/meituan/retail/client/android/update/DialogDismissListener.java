/*
 * Routes the dismissal of a dialog to UpdateChecker.onDownloadCancelled. create wraps one
 * UpdateChecker, and onDismiss passes that checker and the dismissed DialogInterface on, so every
 * dismissal takes the same path.
 */
package com.meituan.retail.client.android.update;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UpdateChecker updater;

    public DialogDismissListener(UpdateChecker updater) {
        this.updater = updater;
    }

    public static DialogInterface.OnDismissListener create(UpdateChecker updater) {
        Object[] objArr = {updater};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patch found by PatchProxy takes over construction; otherwise each call returns a new
        // listener bound to the given checker.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "335d1089104c1be31db136270b94c5c6", 4611686018427387904L)) {
            return (DialogInterface.OnDismissListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "335d1089104c1be31db136270b94c5c6");
        }
        return new DialogDismissListener(updater);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Object[] objArr = {dialogInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2329f6f2d9fb2904d0ca9b3c8060a4c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2329f6f2d9fb2904d0ca9b3c8060a4c7");
        } else {
            // Android calls onDismiss on every dismissal, whether it comes from a button, the back
            // key or code, so this handler cannot tell which one closed the dialog.
            UpdateChecker.onDownloadCancelled(this.updater, dialogInterface);
        }
    }
}
