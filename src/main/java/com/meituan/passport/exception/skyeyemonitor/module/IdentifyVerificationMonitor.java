/*
 * Reports identify_verification outcomes to SkyeyeReporter under business biz_passport. Success
 * forwards the caller's map, and failure builds a map from an ApiException. Both methods first let
 * PatchProxy divert the call when changeQuickRedirect supports it.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class IdentifyVerificationMonitor implements MonitorModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getBusinessName() {
        return "biz_passport";
    }

    public String getEventName() {
        return "identify_verification";
    }

    public void sendSuccess(Map<String, Object> extraInfos) {
        Object[] args = {extraInfos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c6249456580d5c0fe57e31a9907d80b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c6249456580d5c0fe57e31a9907d80b8");
            return;
        }
        SkyeyeReporter.reportSuccess(getBusinessName(), getEventName(), "identify_verification_success", extraInfos);
    }

    public void sendVerificationFailed(ApiException e) {
        Object[] args = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "51af0c1f75665776c190c4c2df84ecbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "51af0c1f75665776c190c4c2df84ecbe");
            return;
        }
        // The map is created before the null check, so a null exception still produces a failure
        // report with an empty map. A non-null exception fills it with code, message and type.
        Map<String, Object> extraInfos = new HashMap<>();
        if (e != null) {
            extraInfos.put("code", e.code);
            extraInfos.put("message", e.getMessage());
            extraInfos.put("type", e.type);
        }
        // Sent on every non-diverted call under the result key identify_verification_failed.
        // AccountLoginMonitor instead returns early when the exception is null.
        SkyeyeReporter.reportFailed(getBusinessName(), getEventName(), "identify_verification_failed", "二次放号失败", extraInfos);
    }
}
