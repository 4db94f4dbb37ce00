/*
 * Reports account login outcomes to SkyeyeReporter under business biz_passport and event
 * account_login, with one method per outcome and a fixed result key for each. Success,
 * passport-exception and risk-rejection reports pass the caller's map through unchanged. The
 * password-wrong and other-exception reports build their own map from an ApiException's code,
 * message and type. Each method first lets PatchProxy divert the call when changeQuickRedirect
 * supports it, and skips its own report when that happens.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class AccountLoginMonitor implements MonitorModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getBusinessName() {
        return "biz_passport";
    }

    public String getEventName() {
        return "account_login";
    }

    public void sendSuccess(Map<String, Object> extraInfos) {
        Object[] args = {extraInfos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4fe945cd5be375d6a8f4c356861823d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4fe945cd5be375d6a8f4c356861823d5");
            return;
        }
        // The third argument is the result key that tells this outcome apart within the
        // account_login event. The failure methods also pass a fixed description as the fourth
        // argument.
        SkyeyeReporter.reportSuccess(getBusinessName(), getEventName(), "account_login_success", extraInfos);
    }

    public void sendPasswordWrong(ApiException e) {
        Object[] args = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5e11c876f4de909385a170365d8f9b20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5e11c876f4de909385a170365d8f9b20");
            return;
        }
        // A null exception is dropped without any report, so this outcome leaves no record.
        // IdentifyVerificationMonitor behaves differently and still reports, with an empty map.
        if (e == null) {
            return;
        }
        // A fresh map on each call with exactly three entries taken from the exception: the code
        // field, getMessage() and the type field. An entry whose value is null is still put in the
        // map.
        Map<String, Object> extraInfos = new HashMap<>();
        extraInfos.put("code", e.code);
        extraInfos.put("message", e.getMessage());
        extraInfos.put("type", e.type);
        SkyeyeReporter.reportFailed(getBusinessName(), getEventName(), "account_login_password_wrong", "账号密码错误", extraInfos);
    }

    public void sendPassportException(Map<String, Object> extraInfos) {
        Object[] args = {extraInfos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a871e7844f2eed1361eaa6ea77d2826d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a871e7844f2eed1361eaa6ea77d2826d");
            return;
        }
        // Unlike sendPasswordWrong, this passes the caller's map straight to the reporter, so its
        // contents and any null are the caller's responsibility.
        SkyeyeReporter.reportFailed(getBusinessName(), getEventName(), "account_login_passport_exception", "后台返回错误", extraInfos);
    }

    public void sendRiskRejection(Map<String, Object> extraInfos) {
        Object[] args = {extraInfos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a52376dfd28d9c1b09b0561b109ad8ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a52376dfd28d9c1b09b0561b109ad8ff");
            return;
        }
        SkyeyeReporter.reportFailed(getBusinessName(), getEventName(), "account_login_risk_rejection", "风控拒绝", extraInfos);
    }

    public void sendOtherException(ApiException e) {
        Object[] args = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4530919aa74234bd1b803b952e93c02c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4530919aa74234bd1b803b952e93c02c");
            return;
        }
        // The null rule matches sendPasswordWrong; only the result key and the description differ
        // between the two methods.
        if (e == null) {
            return;
        }
        Map<String, Object> extraInfos = new HashMap<>();
        extraInfos.put("code", e.code);
        extraInfos.put("message", e.getMessage());
        extraInfos.put("type", e.type);
        SkyeyeReporter.reportFailed(getBusinessName(), getEventName(), "account_login_other", "其它异常", extraInfos);
    }
}
