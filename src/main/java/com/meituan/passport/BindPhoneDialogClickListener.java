/*
 * Lets a BindPhoneActivity handle button presses on a dialog: create wraps the activity in a new
 * listener, and onClick hands the dialog and the pressed button's index to the activity's
 * handleDialogClick. Each method defers to PatchProxy.accessDispatch when PatchProxy.isSupport
 * reports a replacement, skipping its own body.
 */
package com.meituan.passport;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BindPhoneDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every forwarded dialog click and is fixed at construction.
     */
    private final BindPhoneActivity activity;

    public BindPhoneDialogClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnClickListener create(BindPhoneActivity activity) {
        Object[] objArr = new Object[]{activity};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneDialogClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "1e564641b06fed58fafac17094d2fb11", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "1e564641b06fed58fafac17094d2fb11");
        }
        return new BindPhoneDialogClickListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int button index is boxed with Integer.valueOf because the patch check takes its
        // arguments as an Object array.
        Object[] objArr = new Object[]{dialog, Integer.valueOf(which)};
        ChangeQuickRedirect changeQuickRedirect = BindPhoneDialogClickListener.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "517d190f6029da3732048a80768be267", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "517d190f6029da3732048a80768be267");
        } else {
            activity.handleDialogClick(dialog, which);
        }
    }
}
