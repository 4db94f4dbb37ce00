package com.meituan.android.paymentchannel;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.paybase.moduleinterface.payment.PayActionListener;
import com.meituan.android.paybase.moduleinterface.payment.PayFailInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hands a payment to the channel of its pay type (PayerFactory) and passes the channel's outcome to
 * the page that started it: 1 paid, 0 failed, -1 cancelled. A channel that answers later (WeChat,
 * through its entry screen) reports through handleResponse.
 */
public final class PaymentChannelManager {
    public static final int PAY_RESULT_SUCCESS = 1;
    public static final int PAY_RESULT_FAIL = 0;
    public static final int PAY_RESULT_CANCEL = -1;

    private static final PaymentChannelManager INSTANCE = new PaymentChannelManager();

    private PayActionListener payActionListener;
    private String payType;

    private PaymentChannelManager() {
    }

    public static PaymentChannelManager getInstance() {
        return INSTANCE;
    }

    public void setPayActionListener(PayActionListener listener) {
        this.payActionListener = listener;
    }

    public void startPay(Activity activity, String payType, String url, String tradeNo, PayActionListener listener) {
        this.payActionListener = listener;
        this.payType = payType;
        PayerFactory.Payer payer = PayerFactory.getPayer(payType);
        if (payer == null) {
            onPayResult(payType, PAY_RESULT_FAIL, new PayFailInfo("Pay type not supported: " + payType, -1));
            return;
        }
        payer.pay(activity, url, tradeNo);
    }

    /** WeChat's answer to the pay request, from the app's WeChat entry screen; heard only while a WeChat payment is pending. */
    public void handleResponse(BaseResp resp) {
        if (resp == null || !PayerFactory.WXPAY.equals(payType)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            onPayResult(payType, PAY_RESULT_SUCCESS, null);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onPayResult(payType, PAY_RESULT_CANCEL, null);
        } else {
            onPayResult(payType, PAY_RESULT_FAIL, new PayFailInfo(TextUtils.isEmpty(resp.errStr) ? "WeChat pay failed" : resp.errStr, resp.errCode));
        }
    }

    /** A channel's outcome; heard once by the listener of the payment it ends. */
    void onPayResult(String type, int result, PayFailInfo failInfo) {
        PayActionListener listener = payActionListener;
        payActionListener = null;
        if (listener != null) {
            listener.onPayResult(type, result, failInfo);
        }
    }
}
