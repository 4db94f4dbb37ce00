/*
 * Relays a dialog button press to DynamicAccountLoginFragment.onDialogClick, passing both the
 * dialog and the button index. create ties the listener to one fragment. onClick boxes its
 * arguments for the patch lookup and, when no patch applies, hands them on unchanged.
 */
package com.meituan.passport.mtui.login.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginDialogClickListener(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static DialogInterface.OnClickListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginDialogClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "5e2e446fdfcc33e9f606b1e0f9bb6dfe", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "5e2e446fdfcc33e9f606b1e0f9bb6dfe");
        }
        return new DynamicAccountLoginDialogClickListener(dynamicAccountLoginFragment);
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The int button index is boxed to Integer because PatchProxy takes its arguments as an
        // Object array. For example, a positive-button press, which Android reports as
        // DialogInterface.BUTTON_POSITIVE (-1), travels as Integer -1.
        Object[] params = {dialogInterface, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginDialogClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "550d14c86dd5f99cc9cdbccd9dbfbc2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "550d14c86dd5f99cc9cdbccd9dbfbc2e");
        } else {
            // The fragment receives the same DialogInterface and the same primitive index that
            // Android passed in.
            this.fragment.onDialogClick(dialogInterface, which);
        }
    }
}
