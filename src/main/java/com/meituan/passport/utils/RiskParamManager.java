/*
 * Fetches three risk values (app, partner, platform) from a network service, keeps them in a
 * CipStorageCenter store, and later copies them into outgoing requests. queryRiskParams records
 * the activity, builds the request and wires two prebuilt handlers. The success handler writes the
 * result to storage and then tells the RiskCallback; the error handler only tells the callback.
 * The static helpers fillRiskParams and hasRiskParams read the same three keys through one store
 * that is opened lazily and shared by every instance.
 */
package com.meituan.passport.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.PassportServiceHolder;
import com.meituan.passport.R;
import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.converter.ResponseCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.RiskResult;
import com.meituan.passport.pojo.request.BaseRequest;
import com.meituan.passport.pojo.request.RiskParamRequest;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RiskParamManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One cache for all instances and static methods: the first non-null context opens it, and
     * later contexts reuse that store.
     */
    private static CipStorageCenter storage;
    /**
     * Set by queryRiskParams and read by the success handler to open storage when the response
     * arrives.
     */
    private FragmentActivity activity;
    private RiskCallback callback;
    private ResponseCallback<RiskResult> riskConverter;
    private ConverterCallback errorConverter;

    public RiskParamManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7aba1af12d4ae0dc165e69cc62795019", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7aba1af12d4ae0dc165e69cc62795019");
            return;
        }
        // Built once here and reused by every query. If storage cannot be opened (null activity),
        // the three values are not saved, but the callback is still told of success.
        this.riskConverter = new ResponseCallback<RiskResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(RiskResult result) {
                Object[] objArr = {result};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "71e8f23bf8dd2bb7a50d99a500869130", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "71e8f23bf8dd2bb7a50d99a500869130");
                    return;
                }
                CipStorageCenter storage = openStorage(RiskParamManager.this.activity);
                if (storage != null) {
                    storage.setString("risk_app", result.riskApp);
                    storage.setString("risk_partner", result.riskPartner);
                    storage.setString("risk_platform", result.riskPlatform);
                }
                if (RiskParamManager.this.callback != null) {
                    RiskParamManager.this.callback.onSuccess();
                }
            }
        };
        // Forwards the ApiException to the callback when one is set, and returns false in every
        // case.
        this.errorConverter = new ConverterCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleError(ApiException e, boolean z) {
                Object[] objArr = {e, new Byte(z ? (byte) 1 : 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5fb75af037b9f62e4f21a44e6749c1ac", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5fb75af037b9f62e4f21a44e6749c1ac")).booleanValue();
                }
                if (RiskParamManager.this.callback != null) {
                    RiskParamManager.this.callback.onError(e);
                }
                return false;
            }
        };
    }

    /**
     * Both handlers check for null, so a query without a callback still runs and still saves
     * values on success.
     */
    public void setCallback(RiskCallback callback) {
        this.callback = callback;
    }

    public void queryRiskParams(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2ba58c83b34b70705ed35637b918f2f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2ba58c83b34b70705ed35637b918f2f3");
            return;
        }
        // Must be stored before execute so the success handler can open storage; a second query
        // replaces the activity used by the first.
        this.activity = activity;
        ActionView actionView = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_RISK_PARAM);
        RiskParamRequest riskParamRequest = new RiskParamRequest();
        // The request carries only the configured app key and the activity's package name, each
        // wrapped with ClickActionValue.of.
        riskParamRequest.appKey = ClickActionValue.of(PassportConfig.getAppKey());
        riskParamRequest.packageName = ClickActionValue.of(activity.getPackageName());
        actionView.setRequest(riskParamRequest);
        actionView.setResultConverter(this.riskConverter);
        actionView.setConverterCallback(this.errorConverter);
        actionView.setActivity(activity);
        actionView.execute();
    }

    /**
     * A null context returns null and leaves the cache empty, so a later call with a real context
     * can still open the store.
     */
    private static CipStorageCenter openStorage(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "901fc7251a42c8cb9554bc2e2085f6a6", 4611686018427387904L)) {
            return (CipStorageCenter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "901fc7251a42c8cb9554bc2e2085f6a6");
        } else if (context == null) {
            return null;
        } else {
            if (storage != null) {
                return storage;
            }
            storage = CipStorageCenter.getInstance(context, "homepage_pref_key_risk_param");
            // Migration runs only on the first successful open, because every later call returns
            // the cached store early.
            CipStorageUtils.migrate(context, "homepage_pref_key_risk_param", "pref_key_risk_param");
            return storage;
        }
    }

    /**
     * Stored values are strings. A missing key defaults to "0", and a non-numeric value such as
     * "abc", or a null string, makes parseInt throw, so the result is 0.
     */
    private static int readInt(CipStorageCenter store, String key) {
        try {
            return Integer.parseInt(store.getString(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes three keys into the request on every call. Without storage they are risk_app 0,
     * risk_partner 0 and risk_platform 4. With storage but no saved values, platform reads "0", so
     * the request gets 0 rather than 4.
     */
    public static void fillRiskParams(Context context, BaseRequest baseRequest) {
        int riskPartner;
        Object[] objArr = {context, baseRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1d1e9eb9043e69bb8d5e9e6431c30eef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1d1e9eb9043e69bb8d5e9e6431c30eef");
            return;
        }
        int riskPlatform = 4;
        int riskApp = 0;
        CipStorageCenter openStorage = openStorage(context);
        if (openStorage != null) {
            riskApp = readInt(openStorage, "risk_app");
            riskPartner = readInt(openStorage, "risk_partner");
            riskPlatform = readInt(openStorage, "risk_platform");
        } else {
            riskPartner = 0;
        }
        // Values are written back as decimal strings, so a stored "12" goes out as "12" and an
        // unparsable value goes out as "0".
        baseRequest.put("risk_app", ClickActionValue.of(Integer.toString(riskApp)));
        baseRequest.put("risk_partner", ClickActionValue.of(Integer.toString(riskPartner)));
        baseRequest.put("risk_platform", ClickActionValue.of(Integer.toString(riskPlatform)));
    }

    /**
     * A missing store gives false. Otherwise the result is true if any of the three values is
     * nonzero: app 0, partner 0 and platform 3 give true, while three unsaved keys give false.
     */
    public static boolean hasRiskParams(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "18989ff4cda6bcbbbcda084f5a056907", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "18989ff4cda6bcbbbcda084f5a056907")).booleanValue();
        }
        CipStorageCenter openStorage = openStorage(activity);
        if (openStorage == null) {
            return false;
        }
        int riskApp = readInt(openStorage, "risk_app");
        int riskPartner = readInt(openStorage, "risk_partner");
        int riskPlatform = readInt(openStorage, "risk_platform");
        return !(riskApp == 0 && riskPartner == 0 && riskPlatform == 0);
    }

    /**
     * Shows a snackbar with the passport_risk_params_failed text; nothing else is done here.
     */
    public static void showRiskParamsFailed(FragmentActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "63cceb851a90ad2e972b2551bb5b2efd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "63cceb851a90ad2e972b2551bb5b2efd");
            return;
        }
        SnackbarHelper.make(activity, R.PassportResIds.passport_risk_params_failed).show();
    }

    /**
     * onSuccess fires only after the success handler has tried to store the result, and onError
     * receives the ApiException passed to the error handler.
     */
    public interface RiskCallback {
        void onError(ApiException apiException);

        void onSuccess();
    }
}
