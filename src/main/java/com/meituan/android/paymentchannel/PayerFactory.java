package com.meituan.android.paymentchannel;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.paybase.moduleinterface.payment.PayFailInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The channel that pays for each pay type: WeChat takes its signed order from the channel URL's
 * parameters and answers later; every other type is paid on the channel URL the pay server gave,
 * whose answer says whether the trade is paid.
 */
public final class PayerFactory {
    public static final String WXPAY = "wxpay";

    private PayerFactory() {
    }

    /** A channel: starts paying; its outcome goes to PaymentChannelManager. */
    public interface Payer {
        void pay(Activity activity, String url, String tradeNo);
    }

    public static Payer getPayer(String payType) {
        if (TextUtils.isEmpty(payType)) {
            return null;
        }
        return WXPAY.equals(payType) ? new WechatPayer() : new UrlPayer(payType);
    }

    static final class WechatPayer implements Payer {
        @Override
        public void pay(Activity activity, String url, String tradeNo) {
            Uri uri = Uri.parse(url == null ? "" : url);
            PayReq req = new PayReq();
            req.appId = uri.getQueryParameter("appid");
            req.partnerId = uri.getQueryParameter("partnerid");
            req.prepayId = uri.getQueryParameter("prepayid");
            req.nonceStr = uri.getQueryParameter("noncestr");
            req.timeStamp = uri.getQueryParameter("timestamp");
            req.packageValue = uri.getQueryParameter("package");
            req.sign = uri.getQueryParameter("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            if (!api.isWXAppInstalled()) {
                PaymentChannelManager.getInstance().onPayResult(WXPAY, PaymentChannelManager.PAY_RESULT_FAIL,
                        new PayFailInfo("WeChat is not installed", -1));
                return;
            }
            api.registerApp(req.appId);
            if (!req.checkArgs() || !api.sendReq(req)) {
                PaymentChannelManager.getInstance().onPayResult(WXPAY, PaymentChannelManager.PAY_RESULT_FAIL,
                        new PayFailInfo("WeChat pay request is invalid", -1));
            }
        }
    }

    static final class UrlPayer implements Payer {
        private final String payType;

        UrlPayer(String payType) {
            this.payType = payType;
        }

        @Override
        public void pay(Activity activity, final String url, final String tradeNo) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int result;
                    PayFailInfo failInfo = null;
                    try {
                        Request request = new Request.Builder().url(url)
                                .post(new FormBody.Builder().add("tradeno", tradeNo == null ? "" : tradeNo).build()).build();
                        try (Response response = new OkHttpClient().newCall(request).execute()) {
                            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
                            if ("success".equals(body.get("status").getAsString())) {
                                JsonObject data = body.getAsJsonObject("data");
                                boolean paid = "paid".equals(data.get("pay_status").getAsString());
                                result = paid ? PaymentChannelManager.PAY_RESULT_SUCCESS : PaymentChannelManager.PAY_RESULT_FAIL;
                                if (!paid) {
                                    failInfo = new PayFailInfo(data.has("message") ? data.get("message").getAsString() : "Not paid", 0);
                                }
                            } else {
                                JsonObject error = body.getAsJsonObject("error");
                                result = PaymentChannelManager.PAY_RESULT_FAIL;
                                failInfo = new PayFailInfo(error.get("message").getAsString(), error.get("code").getAsInt());
                            }
                        }
                    } catch (Exception e) {
                        result = PaymentChannelManager.PAY_RESULT_FAIL;
                        failInfo = new PayFailInfo("Network error", -1);
                    }
                    final int finalResult = result;
                    final PayFailInfo finalFailInfo = failInfo;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            PaymentChannelManager.getInstance().onPayResult(payType, finalResult, finalFailInfo);
                        }
                    });
                }
            }).start();
        }
    }
}
