/*
 * Click handler for the dialog's settings text. The NotificationPermHintDialog constructor
 * attaches one built by create. Each click passes the stored dialog and context to
 * NotificationPermHintDialog.onSettingClick, which notifies the listener, opens the permission
 * settings and dismisses the dialog.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettingClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final NotificationPermHintDialog dialog;
    /**
     * The Context given to the dialog's constructor, kept so the settings screen can be opened
     * from it.
     */
    private final Context context;

    public SettingClickListener(final NotificationPermHintDialog dialog, final Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(final NotificationPermHintDialog dialog, final Context context) {
        Object[] paramArrayOfObject = {dialog, context};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, null, arrayOfObject, true, "bc152b24e45e5923ba326bb6e7733bd1", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(paramArrayOfObject, null, arrayOfObject, true, "bc152b24e45e5923ba326bb6e7733bd1");
        }
        // Each call builds a new listener; the dialog constructor calls this once per dialog.
        return new SettingClickListener(dialog, context);
    }

    @Override
    public void onClick(final View view) {
        Object[] paramArrayOfObject = {view};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        // A patched replacement, when PatchProxy.isSupport finds one, runs instead of the
        // forwarding call below.
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "fee8427ebef7c9f56f7fb7b7cffd857e", 4611686018427387906L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "fee8427ebef7c9f56f7fb7b7cffd857e");
        } else {
            NotificationPermHintDialog.onSettingClick(this.dialog, this.context, view);
        }
    }
}
