/*
 * Handles the positive button of the redeem-code error alert built in
 * CouponDialogFragment.showErrorDialog. It keeps the coupon fragment. On click it passes the
 * fragment, the alert's interface and the button index to
 * CouponDialogFragment.dismissFromErrorDialog, which dismisses the fragment behind the alert.
 */
package com.meituan.retail.c.android.trade.other.coupon;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorConfirmListener implements DialogInterface.OnClickListener {

    /**
     * When set and supported, the factory and onClick return through PatchProxy without running
     * their own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CouponDialogFragment dialog;

    public ErrorConfirmListener(CouponDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static DialogInterface.OnClickListener create(CouponDialogFragment dialog) {

        Object[] args = {dialog};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a8cacb05802b2e66d4a456dc0077cb44", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "a8cacb05802b2e66d4a456dc0077cb44");
        }

        return new ErrorConfirmListener(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Object[] args = {dialog, new Integer(which)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f0d5342b56e0f98b501642cab4c4d1b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f0d5342b56e0f98b501642cab4c4d1b3");
            return;
        }

        // The parameter dialog is the alert and shadows the field, so this.dialog is needed to
        // reach the fragment.
        CouponDialogFragment.dismissFromErrorDialog(this.dialog, dialog, which);
    }
}
