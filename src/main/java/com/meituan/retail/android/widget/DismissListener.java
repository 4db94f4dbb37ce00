/*
 * Dismiss handler that the NotificationPermHintDialog constructor sets on the dialog. Whenever the
 * dialog closes, whether by the close icon, the settings button or any other dismiss call,
 * onDismiss forwards to NotificationPermHintDialog.onDialogDismiss. That method tells the
 * Callback2 listener and removes the dialog from PopupManager.
 */
package com.meituan.retail.android.widget;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect quickRedirect;
    private final NotificationPermHintDialog dialog;

    public DismissListener(final NotificationPermHintDialog dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnDismissListener create(final NotificationPermHintDialog dialog) {
        Object[] paramArrayOfObject = {dialog};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, null, arrayOfObject, true, "bf641db065ed5ec31d4c237dfe6bb72b", 4611686018427387904L)) {
            return (DialogInterface.OnDismissListener) PatchProxy.accessDispatch(paramArrayOfObject, null, arrayOfObject, true, "bf641db065ed5ec31d4c237dfe6bb72b");
        }
        // Each call builds a new listener; the dialog constructor calls this once per dialog.
        return new DismissListener(dialog);
    }

    @Override
    public void onDismiss(final DialogInterface p1) {
        Object[] paramArrayOfObject = {p1};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        // A patched replacement, when PatchProxy.isSupport finds one, runs instead of the
        // forwarding call below.
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "31908c40fbdf3b6c2b472faf8c96059b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "31908c40fbdf3b6c2b472faf8c96059b");
        } else {
            NotificationPermHintDialog.onDialogDismiss(this.dialog, p1);
        }
    }
}
