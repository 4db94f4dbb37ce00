/*
 * Reports the outcome of password retrieval to SkyeyeReporter under category "biz_passport" and
 * module "retrieve_password". A success passes the caller's map through as is. A failure builds
 * its detail map from the ApiException's code, message and type. Each reporting method first asks
 * PatchProxy whether a loaded patch handles the call, and if so dispatches there and skips its own
 * body.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordModule implements MonitorModule2 {
    // Hotfix hook: when a patch is loaded, it takes over the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getCategory() {
        return "biz_passport";
    }

    public String getModuleName() {
        return "retrieve_password";
    }

    public void reportSuccess(Map<String, Object> params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "607219790d414eb1eeae1e3e346676d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "607219790d414eb1eeae1e3e346676d8");
            return;
        }
        // Category and module come from the two getters, so success and failure reports share the
        // same identifiers.
        SkyeyeReporter.reportSuccess(
                getCategory(),
                getModuleName(),
                "retrieve_password_success",
                params
        );
    }

    public void reportFailure(ApiException exception) {
        Object[] args = {exception};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6bf6caebae216f5995e65291a0454b99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6bf6caebae216f5995e65291a0454b99");
            return;
        }
        // A null exception still produces a failure report, just with an empty detail map, so the
        // event itself is not lost.
        Map<String, Object> map = new HashMap<>();
        if (exception != null) {
            map.put("code", exception.code);
            map.put("message", exception.getMessage());
            map.put("type", exception.type);
        }
        SkyeyeReporter.reportFailed(
                getCategory(),
                getModuleName(),
                "retrieve_password_failed",
                "\u627e\u56de\u5bc6\u7801\u5931\u8d25",
                map
        );
    }
}
