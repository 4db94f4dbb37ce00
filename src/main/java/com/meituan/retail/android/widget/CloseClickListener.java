/*
 * Click handler for the dialog's close icon. The NotificationPermHintDialog constructor gets one
 * from create and attaches it to the icon. Each click passes the dialog held here to
 * NotificationPermHintDialog.onCloseClick, which dismisses it.
 */
package com.meituan.retail.android.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final NotificationPermHintDialog dialog;

    public CloseClickListener(final NotificationPermHintDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final NotificationPermHintDialog dialog) {
        Object[] paramArrayOfObject = {dialog};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        // When PatchProxy.isSupport reports a replacement for this method, the listener comes from
        // PatchProxy.accessDispatch and no new instance is built.
        if (PatchProxy.isSupport(paramArrayOfObject, null, arrayOfObject, true, "c88a17b6469e5d7b45eaa879a6de7808", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(paramArrayOfObject, null, arrayOfObject, true, "c88a17b6469e5d7b45eaa879a6de7808");
        }
        return new CloseClickListener(dialog);
    }

    @Override
    public void onClick(final View view) {
        Object[] paramArrayOfObject = {view};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "a5c476475b30f8c88c08d8ea57ae38d3", 4611686018427387906L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "a5c476475b30f8c88c08d8ea57ae38d3");
        } else {
            // Dismissing the dialog here also runs its DismissListener, so the popup is taken out
            // of PopupManager through onPopupDismiss.
            NotificationPermHintDialog.onCloseClick(this.dialog, view);
        }
    }
}
