/*
 * Starts a QQ Wallet payment from a JSON order body. pay parses the body into QQPay, builds both a
 * PayApi request and an IOpenApi handle for the order's appId, then checks that mobile QQ is
 * installed and supports pay. It then validates the request, marks an MTCashierActivity as paying,
 * and hands the request to execApi. Each failing step records an analytics event and a CatLogger
 * code and returns; only the availability and invalid-parameter paths show a toast. The three
 * static helpers keep no state.
 */
package com.meituan.android.cashier.payer;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.qqpay.QQOpenApiFactory;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.analyse.cat.CatLogger;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.utils.GsonProvider;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class QQPayer extends PreviewNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The checks run in a fixed order. The installed app is not queried until both request and api
     * exist, and the paying flag is set only after every check has passed, just before execApi.
     */
    @Override
    public void pay(Activity activity, String body, String payToken) {
        // When a patch is active, it replaces the whole method and the return skips the body
        // below.
        if (PatchProxy.isSupport(new Object[]{activity, body, payToken}, this, changeQuickRedirect, false, "f4695e9ae1c2055ac7763245e4494157", 4611686018427387904L, new Class[]{Activity.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity, body, payToken}, this, changeQuickRedirect, false, "f4695e9ae1c2055ac7763245e4494157", new Class[]{Activity.class, String.class, String.class}, void.class);
            return;
        }
        // The body is parsed as JSON; if parsing yields null, no open api is created and the
        // null check below reports it.
        QQPay qqPayReq = parseQQPay(body);
        IOpenApi api = qqPayReq == null ? null : QQOpenApiFactory.getOpenApi(activity.getApplicationContext(), qqPayReq.appId);
        // buildPayRequest returns null for a null QQPay, so a failed parse leaves both request and
        // api null.
        PayApi request = buildPayRequest(qqPayReq, activity.getApplicationContext());
        if (request == null || api == null) {
            // The tag names whichever parts are missing. For example, both null gives
            // PayApi_openApi_null, and only api null gives openApi_null.
            String error = "";
            if (request == null) {
                error += "PayApi_";
            }
            if (api == null) {
                error += "openApi_";
            }
            AnalyseUtils.trackEvent("b_aFzGp"
                    , new AnalyseUtils.MapBuilder().addCommonParams().add("default", error + "null").build());
            // This path logs and returns without a toast, and the activity's paying flag is left
            // unchanged.
            CatLogger.report("paybiz_dispatch_QQWallet", -9753);
            return;
        }
        // isQQWalletAvailable shows its own toast and records its own tracking when the activity
        // is non-null, so on false this method only returns.
        if (!isQQWalletAvailable(api, activity)) {
            return;
        }
        // checkParams is the QQ SDK's validation of the filled PayApi. Because it runs after the
        // availability check, a user without QQ sees the not-installed message rather than the
        // payment-failed toast.
        if (!request.checkParams()) {
            AnalyseUtils.trackEvent("b_aFzGp"
                    , new AnalyseUtils.MapBuilder().addCommonParams().add("default", "invalid_parameter").build());
            CatLogger.report("paybiz_dispatch_QQWallet", 1140031);
            ToastUtils.showToast((Context) activity, (Object) activity.getString(R.string.cashier__qq__pay_fail), true);
            return;
        }
        // setPaying(true) is called before execApi and is not reset here, even when execApi
        // returns false.
        if (activity instanceof MTCashierActivity) {
            ((MTCashierActivity) activity).setPaying(true);
        }
        // The result is only logged. True records b_lWHnn with code 200, false records the
        // execApi_return_false tag; in both cases pay returns without a result.
        if (api.execApi(request)) {
            AnalyseUtils.trackEvent("b_lWHnn"
                    , new AnalyseUtils.MapBuilder().addCommonParams().build());
            CatLogger.report("paybiz_dispatch_QQWallet", 200);
        } else {
            AnalyseUtils.trackEvent("b_aFzGp"
                    , new AnalyseUtils.MapBuilder().addCommonParams().add("default", "execApi_return_false").build());
            CatLogger.report("paybiz_dispatch_QQWallet", 1140034);
        }
    }

    /**
     * Only the patch hook runs; the payer has no instance fields to set up.
     */
    public QQPayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cc03b6873454c70669b8e23d5ffb491", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cc03b6873454c70669b8e23d5ffb491", new Class[0], Void.TYPE);
        }
    }

    /**
     * Checks installation first, then support for the pay api, and the first failure decides the
     * outcome. With a null activity it still returns false but skips the toast, tracking and
     * logging.
     */
    public static boolean isQQWalletAvailable(IOpenApi api, Activity activity) {
        String error;
        if (PatchProxy.isSupport(new Object[]{api, activity}, null, changeQuickRedirect, true, "f1289bf32c0cb423c373ec07d6579bd9", 4611686018427387904L, new Class[]{IOpenApi.class, Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{api, activity}, null, changeQuickRedirect, true, "f1289bf32c0cb423c373ec07d6579bd9", new Class[]{IOpenApi.class, Activity.class}, Boolean.TYPE)).booleanValue();
        } else if (!api.isMobileQQInstalled()) {
            error = "uninstall_qqwallet";
            if (activity != null) {
                ToastUtils.showActivityToast(activity, activity.getString(R.string.cashier__qq__not_installed), true);
                AnalyseUtils.trackEvent("b_aFzGp"
                        , new AnalyseUtils.MapBuilder().addCommonParams().add("default", error).build());
                CatLogger.report("paybiz_dispatch_QQWallet", 1140032);
            }
            return false;
        } else if (!api.isMobileQQSupportApi("pay")) {
            error = "qqwallet_low_version";
            if (activity != null) {
                ToastUtils.showActivityToast(activity, activity.getString(R.string.cashier__qq__not_supported), true);
                AnalyseUtils.trackEvent("b_aFzGp"
                        , new AnalyseUtils.MapBuilder().addCommonParams().add("default", error).build());
                CatLogger.report("paybiz_dispatch_QQWallet", 1140033);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the shared Gson instance. Gson returns null for null input, which pay then reports as a
     * missing request and api.
     */
    public static QQPay parseQQPay(String rawResult) {
        return PatchProxy.isSupport(new Object[]{rawResult}, null, changeQuickRedirect, true, "11508ef07b5402f3180bb9a5de329ec1", 4611686018427387904L, new Class[]{String.class}, QQPay.class) ? (QQPay) PatchProxy.accessDispatch(new Object[]{rawResult}, null, changeQuickRedirect, true, "11508ef07b5402f3180bb9a5de329ec1", new Class[]{String.class}, QQPay.class) : GsonProvider.getInstance().fromJson(rawResult, QQPay.class);
    }

    /**
     * Copies each QQPay field into a new PayApi. Only pubAcc and pubAccHint are replaced by empty
     * strings when null; other null fields pass through for checkParams to judge.
     */
    public static PayApi buildPayRequest(QQPay pay, Context context) {
        if (PatchProxy.isSupport(new Object[]{pay, context}, null, changeQuickRedirect, true, "94ea129427950736d2873b8a66b1c8a4", 4611686018427387904L, new Class[]{QQPay.class, Context.class}, PayApi.class)) {
            return (PayApi) PatchProxy.accessDispatch(new Object[]{pay, context}, null, changeQuickRedirect, true, "94ea129427950736d2873b8a66b1c8a4", new Class[]{QQPay.class, Context.class}, PayApi.class);
        } else if (pay == null) {
            return null;
        } else {
            PayApi request = new PayApi();
            request.appId = pay.appId;
            request.nonce = pay.nonce;
            request.tokenId = pay.tokenId;
            request.bargainorId = pay.bargainorId;
            request.timeStamp = pay.timeStamp;
            request.pubAcc = pay.pubAcc == null ? "" : pay.pubAcc;
            request.pubAccHint = pay.pubAccHint == null ? "" : pay.pubAccHint;
            request.sig = pay.sig;
            request.sigType = pay.sigType;
            request.serialNumber = pay.serialNumber;
            // 支付完成后回跳本应用所用的 scheme
            request.callbackScheme = context.getPackageName() + ".qqapppay";
            // The callback scheme is derived from the running package name, so each app that uses
            // this code gets its own value.
            return request;
        }
    }

    /**
     * The shape of the JSON order body. No SerializedName is used, so the JSON keys must match
     * these field names exactly, and a missing timeStamp parses as 0.
     */
    @JsonBean
    public static class QQPay {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String nonce;
        public String serialNumber;
        public String bargainorId;
        public long timeStamp;
        public String tokenId;
        public String sigType;
        public String appId;
        public String sig;
        public String pubAcc;
        public String pubAccHint;
    }
}
