/*
 * Builds the click handler that CouponDialogFragment.bindCoupon puts on its content view for
 * coupons passed in the arguments. It keeps the dialog and the coupon. Each click goes, with the
 * clicked view, to CouponDialogFragment.handleCouponViewClick, which decides on reporting from the
 * dialog's redeem flag and then dismisses the dialog.
 */
package com.meituan.retail.c.android.trade.other.coupon;

import android.view.View;

import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CouponViewClickListener implements View.OnClickListener {

    /**
     * When this hook is set and PatchProxy.isSupport agrees, both methods hand the call to
     * PatchProxy.accessDispatch and skip their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CouponDialogFragment dialog;

    private final UserCoupon coupon;

    public CouponViewClickListener(CouponDialogFragment dialog, UserCoupon coupon) {
        this.dialog = dialog;
        this.coupon = coupon;
    }

    public static View.OnClickListener create(CouponDialogFragment dialog, UserCoupon coupon) {

        Object[] args = {dialog, coupon};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d2a85c10685e598a785fa745b187e661", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "d2a85c10685e598a785fa745b187e661");
        }


        return new CouponViewClickListener(dialog, coupon);
    }

    @Override
    public void onClick(View v) {

        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "382666a726bbb0586e7764c34da02d93", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "382666a726bbb0586e7764c34da02d93");
            return;
        }


        CouponDialogFragment.handleCouponViewClick(dialog, coupon, v);
    }
}
