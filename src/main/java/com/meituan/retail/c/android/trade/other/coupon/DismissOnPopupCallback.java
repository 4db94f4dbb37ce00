/*
 * Closes the coupon dialog when the PromotionCouponView on the popup path asks to dismiss.
 * CouponDialogFragment.showCouponPopup attaches it for both the redeem-code coupon and the
 * manager-pushed coupon. It keeps only the fragment and calls dismissAllowingStateLoss, so unlike
 * the content-view click handlers it sends no click report.
 */
package com.meituan.retail.c.android.trade.other.coupon;

import com.meituan.retail.android.trade.other.promotion.PromotionCouponView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissOnPopupCallback implements PromotionCouponView.DismissCallback {

    /**
     * Checked first in both methods. A supported hook takes the call through
     * PatchProxy.accessDispatch in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CouponDialogFragment dialog;

    public DismissOnPopupCallback(CouponDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static PromotionCouponView.DismissCallback create(CouponDialogFragment dialog) {
        Object[] args = {dialog};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "41760cda6bb504bbbbf12a5c8fb2bf2e", 4611686018427387904L)) {
            return (PromotionCouponView.DismissCallback) PatchProxy.accessDispatch(args, null, redirect, true,
                    "41760cda6bb504bbbbf12a5c8fb2bf2e");
        }

        return new DismissOnPopupCallback(dialog);
    }

    @Override
    public void onDismiss() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "90239abedbe47a058101e63befafd737", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "90239abedbe47a058101e63befafd737");
            return;
        }

        dialog.dismissAllowingStateLoss();
    }
}
