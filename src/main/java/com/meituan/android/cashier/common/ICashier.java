/*
 * Contract for each cashier implementation: lifecycle forwarding, loading state and request
 * callbacks, plus start, whose boolean result CashierRouter uses to decide whether to try the next
 * cashier.
 */
package com.meituan.android.cashier.common;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.retrofit.IRequestCallback;

public interface ICashier extends CashierLifecycle, LoadingListener, IRequestCallback {

    <T extends FragmentActivity & CashierCallback & IRequestCallback> boolean start(T activity, Uri uri,
                                                                     String tradeNo, String payToken, String promotionId, String bankCode, String source);

    PayBaseActivity.ProcessType getProcessType(int requestCode);

    String getOrderId();

    void setCashierType(String cashierType);
}
