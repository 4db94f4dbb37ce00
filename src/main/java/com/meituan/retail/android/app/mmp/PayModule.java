/*
 * Starts a cashier screen from a JSON call and turns the returned activity result into a callback.
 * invoke checks the parameters, builds a deep-link URI and launches it with
 * startActivityForResult. The outcome comes back through onActivityResult, which forwards to
 * handlePayResult to choose onCancel, onFail or onSuccess.
 */
package com.meituan.retail.android.app.mmp;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.mmp.main.CustomApi;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PayModule extends CustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invoke(String apiName, JSONObject params, IApiCallback callback) {
        Object[] args = {apiName, params, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9f5b9b6a3e8ade3f52be43477f6108ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9f5b9b6a3e8ade3f52be43477f6108ad");
        } else if (params == null) {
            callback.onFail();
        } else {
            // The keys differ in case: tradeno is all lower case, payToken is camel case.
            // optString yields an empty string for a missing key, so either one absent fails the
            // call.
            String tradeNo = params.optString("tradeno");
            String payToken = params.optString("payToken");
            if (TextUtils.isEmpty(tradeNo) || TextUtils.isEmpty(payToken)) {
                callback.onFail();
                return;
            }
            Uri.Builder builder = Uri.parse("examplepayment://cashier/launch").buildUpon();
            builder.appendQueryParameter("trade_number", tradeNo);
            builder.appendQueryParameter("pay_token", payToken);
            String extraData = params.optString("extra_data");
            if (TextUtils.isEmpty(extraData)) {
                // Default when none is given: tradeno T1 and payToken P1 give "tradeNo=T1,
                // payToken=P1".
                extraData = String.format("tradeNo=%s, payToken=%s", new Object[]{tradeNo, payToken});
            }
            builder.appendQueryParameter("extra_data", extraData);
            String callbackUrl = params.optString("callback_url");
            // callback_url is appended only when non-empty; extra_data is always present.
            if (!TextUtils.isEmpty(callbackUrl)) {
                builder.appendQueryParameter("callback_url", callbackUrl);
            }
            Uri uri = builder.build();
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Limits resolution to this app's own package, so the VIEW intent cannot open a
            // component in another app.
            intent.setPackage(getContext().getPackageName());
            startActivityForResult(intent);
        }
    }

    @Override
    public void onActivityResult(int i, Intent intent, IApiCallback callback) {
        Object[] args = {Integer.valueOf(i), intent, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ed4d4f5e14399cf2b038181393449d1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ed4d4f5e14399cf2b038181393449d1d");
        } else {
            handlePayResult(i, intent, callback);
        }
    }

    private void handlePayResult(int i, Intent intent, IApiCallback callback) {
        Object[] args = {Integer.valueOf(i), intent, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c2b255cb830a0b421dd307fe875d8f4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c2b255cb830a0b421dd307fe875d8f4b");
        } else if (i == 0) {
            callback.onCancel();
        } else if (intent == null) {
            com.meituan.mmp.lib.trace.a.a("PayModule", "[payResult] data is null");
            callback.onFail();
        } else {
            // A missing result extra reads as -1; only 1 counts as success and every other value
            // goes to onFail.
            int intExtra = intent.getIntExtra("result", -1);
            String stringExtra = intent.getStringExtra("extra_data");
            com.meituan.mmp.lib.trace.a.a("PayModule", String.format("[payResult] status = %s, extraData = %s", new Object[]{Integer.valueOf(intExtra), stringExtra}));
            if (intExtra == 1) {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", intExtra);
                    // JSONObject.put with a null value removes the key, so a missing extra_data
                    // leaves only status in the result.
                    result.put("extra_data", stringExtra);
                } catch (JSONException unused) {
                }
                callback.onSuccess(result);
                return;
            }
            callback.onFail();
        }
    }
}
