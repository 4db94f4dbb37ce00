/*
 * Implemented by the activity passed to ICashier.start; a cashier reports messages, payment
 * results, a chosen promotion and progress show/hide through it.
 */
package com.meituan.android.cashier.common;

import com.meituan.android.paycommon.lib.coupon.model.Promotion;

public interface CashierCallback {
    void onMessage(String message);

    void onResult(String payType, String result, String tradeNo);

    void onPromotionSelected(Promotion promotion);

    void onShowProgress();

    void onHideProgress();
}
