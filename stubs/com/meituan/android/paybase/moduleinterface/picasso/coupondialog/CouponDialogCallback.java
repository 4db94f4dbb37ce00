// Stand-in for the pay SDK's coupon dialog callback (com.meituan.android.paybase.moduleinterface.picasso.coupondialog):
// the page that showed the promotion dialog hears that the payer is done with it.
package com.meituan.android.paybase.moduleinterface.picasso.coupondialog;

public interface CouponDialogCallback {
    void onClickCouponDialogConfirm();
}
