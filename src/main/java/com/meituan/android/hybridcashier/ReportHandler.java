/*
 * Serves report requests that a web page sends through the JS bridge. exec reads the call's data
 * object, picks a branch by its reportType and passes the params object to one report method.
 * Those methods forward to ReportManager, ReportUtils or CashierStats. Missing data, an unknown
 * reportType or any exception during dispatch all end in jsCallbackError with code 11 and
 * ARG_ERROR_MSG. The report methods drop incomplete input without telling the page.
 */
package com.meituan.android.hybridcashier;

import android.text.TextUtils;

import com.meituan.android.neohybrid.HybridBaseJSHandler;
import com.meituan.android.neohybrid.report.ReportManager;
import com.meituan.android.neohybrid.report.ReportUtils;
import com.meituan.android.neohybrid.util.gson.GsonProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONObject;

public class ReportHandler extends HybridBaseJSHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ARG_ERROR_MSG = "未知错误";
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_EXTRA_ANALYSE_HYBRID_STATUS = "hybridStatus";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_PARAMS_ANALYSE_BID = "bid";
    private static final String KEY_PARAMS_ANALYSE_VAL = "val";
    private static final String KEY_PARAMS_CAT_ACTION = "action";
    private static final String KEY_PARAMS_CAT_CODE = "code";
    private static final String KEY_PARAMS_METRICS_IDENTIFIER = "identifier";
    private static final String KEY_PARAMS_METRICS_METHOD = "method";
    private static final String KEY_PARAMS_METRICS_STEP = "step";
    private static final String KEY_REPORT_TYPE = "reportType";
    private static final String METRICS_METHOD_CREATE = "metrics_create";
    private static final String METRICS_METHOD_REPORT = "metrics_report";
    private static final String METRICS_METHOD_STEP = "metrics_step";
    private static final String TYPE_ANALYSE = "analyse";
    private static final String TYPE_CAT = "cat";
    private static final String TYPE_CAT_SPEED = "cat_speed";
    private static final String TYPE_HYBRID_ANALYSE = "hybridAnalyse";
    private static final String TYPE_METRICS = "metrics";

    @Override
    public void exec() {
        final ChangeQuickRedirect changeQuickRedirect = ReportHandler.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "781708fdf4fbbe25a94b9f2bde4550ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "781708fdf4fbbe25a94b9f2bde4550ad");
            return;
        }
        try {
            if (jsBean() == null || jsBean().data == null) {
                jsCallbackError(11, ARG_ERROR_MSG);
                return;
            }
            JSONObject jSONObject = jsBean().data;
            // optString gives "" for a missing reportType, and optJSONObject gives null for
            // missing or non-object params, so every report method must accept a null argument.
            String optString = jSONObject.optString(KEY_REPORT_TYPE);
            JSONObject optJSONObject = jSONObject.optJSONObject("params");
            // The first three types match case-sensitively, while hybridAnalyse matches in any
            // case. So "HYBRIDANALYSE" is accepted, but "Metrics" falls to the error branch.
            if ("metrics".equals(optString)) {
                reportMetrics(optJSONObject);
            } else if ("cat".equals(optString)) {
                reportCat(optJSONObject);
            } else if ("analyse".equals(optString)) {
                reportAnalyse(optJSONObject);
            } else if (TYPE_HYBRID_ANALYSE.equalsIgnoreCase(optString)) {
                // Only this branch also reads the sibling extra object from data.
                reportHybridAnalyse(optJSONObject, jsBean().data.optJSONObject("extra"));
            } else {
                jsCallbackError(11, ARG_ERROR_MSG);
            }
        } catch (Exception unused) {
            jsCallbackError(11, ARG_ERROR_MSG);
        }
    }

    public void reportMetrics(JSONObject jSONObject) {
        final ChangeQuickRedirect changeQuickRedirect = ReportHandler.changeQuickRedirect;
        Object[] objArr = {jSONObject};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d391f8bab63b3d0528926fa938088980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d391f8bab63b3d0528926fa938088980");
        } else if (jSONObject != null) {
            String optString = jSONObject.optString(KEY_PARAMS_METRICS_IDENTIFIER);
            String optString2 = jSONObject.optString("method");
            String optString3 = jSONObject.optString("step");
            // All three fields are required, and a missing key reads as "" so the call is ignored.
            // Example: identifier "pay", method "metrics_step", step "render" goes to
            // addEventIfTracked("pay", "render").
            if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2) && !TextUtils.isEmpty(optString3)) {
                // metrics_create is the only branch that uses addEvent instead of
                // addEventIfTracked. An unrecognised method does nothing.
                if (METRICS_METHOD_CREATE.equals(optString2)) {
                    ReportManager.addEvent(optString, optString3);
                } else if (METRICS_METHOD_STEP.equals(optString2)) {
                    ReportManager.addEventIfTracked(optString, optString3);
                } else if ("metrics_report".equals(optString2)) {
                    // The step is recorded before finishTracker, so a last step sent with
                    // metrics_report is added before the tracker is finished.
                    ReportManager.addEventIfTracked(optString, optString3);
                    ReportManager.finishTracker(optString);
                }
            }
        }
    }

    public void reportCat(JSONObject jSONObject) {
        final ChangeQuickRedirect changeQuickRedirect = ReportHandler.changeQuickRedirect;
        Object[] objArr = {jSONObject};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5cc01ee0340db0b4ba2958798c0cd53a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5cc01ee0340db0b4ba2958798c0cd53a");
        } else if (jSONObject != null) {
            String optString = jSONObject.optString("action");
            // optInt coerces numeric strings and gives 0 when code is absent or not numeric. So
            // action "a" with code "404" reports 404, and action "a" alone reports 0.
            int optInt = jSONObject.optInt(KEY_PARAMS_CAT_CODE);
            if (!TextUtils.isEmpty(optString)) {
                ReportUtils.reportCode(optString, optInt);
            }
        }
    }

    public void reportAnalyse(JSONObject jSONObject) {
        final ChangeQuickRedirect changeQuickRedirect = ReportHandler.changeQuickRedirect;
        Object[] objArr = {jSONObject};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "63385e427e76d5ce19f7bc6757c34624", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "63385e427e76d5ce19f7bc6757c34624");
        } else if (jSONObject != null) {
            String optString = jSONObject.optString(KEY_PARAMS_ANALYSE_BID);
            String optString2 = jSONObject.optString(KEY_PARAMS_ANALYSE_VAL);
            // Starts empty, so the page event is still sent with no extras when val is missing or
            // cannot be parsed.
            HashMap hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(optString2)) {
                try {
                    // val is a JSON string, not a nested object. Gson parsing into a raw HashMap
                    // turns numbers into Double, so {"n":1} gives n=1.0. A parse error is
                    // swallowed and keeps the empty map.
                    hashMap = GsonProvider.getGson().fromJson(optString2, HashMap.class);
                } catch (Exception unused) {
                }
            }
            // Needs a bid and a host activity. Without either, the parsed values are dropped.
            if (!TextUtils.isEmpty(optString) && jsHost() != null && jsHost().getActivity() != null) {
                CashierStats.reportPageEvent(optString, jsHost().getActivity(), hashMap);
            }
        }
    }

    public void reportHybridAnalyse(JSONObject jSONObject, JSONObject jSONObject2) {
        final ChangeQuickRedirect changeQuickRedirect = ReportHandler.changeQuickRedirect;
        Object[] objArr = {jSONObject, jSONObject2};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7ff4fa91ae0251c7e97145753fb40029", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7ff4fa91ae0251c7e97145753fb40029");
            return;
        }
        // Each part is optional: params drive a normal analyse report, and extra only updates the
        // stored hybrid status.
        if (jSONObject != null) {
            reportAnalyse(jSONObject);
        }
        if (jSONObject2 != null) {
            // A missing hybridStatus key passes "" rather than null.
            CashierStats.setHybridStatus(jSONObject2.optString(KEY_EXTRA_ANALYSE_HYBRID_STATUS));
        }
    }

    @Override
    public int jsHandlerType() {
        return 1;
    }
}
