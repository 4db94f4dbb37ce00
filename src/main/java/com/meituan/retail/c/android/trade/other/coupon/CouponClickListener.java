/*
 * Builds the click handler that CouponDialogFragment.showCouponPopup puts on its content view. It
 * keeps the dialog, the popup type and the coupon. Each click hands them, with the clicked view,
 * to CouponDialogFragment.handleCouponClick, which reports type 2 clicks and then dismisses the
 * dialog.
 */
package com.meituan.retail.c.android.trade.other.coupon;

import android.view.View;

import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CouponClickListener implements View.OnClickListener {

    /**
     * Shared by both methods below. While it is set and PatchProxy.isSupport answers true, the
     * call goes to PatchProxy.accessDispatch and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CouponDialogFragment dialog;

    private final int type;

    private final UserCoupon coupon;

    public CouponClickListener(CouponDialogFragment dialog, int type, UserCoupon coupon) {
        this.dialog = dialog;
        this.type = type;
        this.coupon = coupon;
    }

    public static View.OnClickListener create(CouponDialogFragment dialog, int type, UserCoupon coupon) {

        // The int type is boxed so it can sit in the Object array handed to PatchProxy.
        Object[] args = {dialog, new Integer(type), coupon};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5a903e477b209afd3a4683a5011b2d03", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(args, null, redirect, true,
                    "5a903e477b209afd3a4683a5011b2d03");
        }


        return new CouponClickListener(dialog, type, coupon);
    }

    @Override
    public void onClick(View v) {

        Object[] args = {v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ca1c5675922cd3981a2a7f3602b51729", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ca1c5675922cd3981a2a7f3602b51729");
            return;
        }


        CouponDialogFragment.handleCouponClick(dialog, type, coupon, v);
    }
}
