/*
 * Closes the coupon dialog when the PromotionCouponView on the argument-bound path asks to
 * dismiss. CouponDialogFragment.bindCoupon creates it with the fragment. onDismiss calls
 * dismissAllowingStateLoss on that fragment, whose own onDismiss then stops listening and
 * broadcasts dialog_close.
 */
package com.meituan.retail.c.android.trade.other.coupon;

import com.meituan.retail.android.trade.other.promotion.PromotionCouponView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissOnCouponCallback implements PromotionCouponView.DismissCallback {

    /**
     * Each method first offers its call to PatchProxy through this hook and returns early when the
     * call is taken.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CouponDialogFragment dialog;

    public DismissOnCouponCallback(CouponDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static PromotionCouponView.DismissCallback create(CouponDialogFragment dialog) {

        Object[] args = {dialog};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4922c0fe69939c79e93f4d8763f1ff78", 4611686018427387904L)) {
            return (PromotionCouponView.DismissCallback) PatchProxy.accessDispatch(args, null, redirect, true,
                    "4922c0fe69939c79e93f4d8763f1ff78");
        }


        return new DismissOnCouponCallback(dialog);
    }

    @Override
    public void onDismiss() {

        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "11a98db8402a39753595ab180d025975", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "11a98db8402a39753595ab180d025975");
            return;
        }


        dialog.dismissAllowingStateLoss();
    }
}
