// Stand-in for the pay SDK's payment-channel listener (com.meituan.android.paybase.moduleinterface.payment):
// hears the end of a channel payment: result 1 paid, 0 failed, -1 cancelled.
package com.meituan.android.paybase.moduleinterface.payment;

public interface PayActionListener {
    void onPayResult(String payType, int result, PayFailInfo failInfo);
}
