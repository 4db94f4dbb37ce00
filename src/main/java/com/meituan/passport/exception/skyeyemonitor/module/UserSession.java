/*
 * Reports outcomes of the "old_share_login" module to SkyeyeReporter under the literal category
 * "biz_passport". There are three entry points: a success carrying a caller-supplied map, a
 * generic failure built from an ApiException, and a backend failure that forwards the caller's
 * map. Each report uses its own event key, which keeps the two failure kinds apart in the
 * monitoring data. Every method first checks the patch hook and returns early when a patch takes
 * the call.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;

import java.util.HashMap;
import java.util.Map;

public class UserSession implements MonitorModule2 {
    // Hotfix hook: when a patch is loaded, it takes over the methods below.
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getModuleName() {
        return "old_share_login";
    }

    public void reportSuccess(Map<String, Object> params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5703cce19283305cd18f1e8302e8161b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5703cce19283305cd18f1e8302e8161b");
            return;
        }
        SkyeyeReporter.reportSuccess(
                "biz_passport",
                getModuleName(),
                "old_share_login_success",
                params
        );
    }

    public void reportOtherError(ApiException exception) {
        Object[] args = {exception};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f5aae171070a66dc77ea3480d5725dff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f5aae171070a66dc77ea3480d5725dff");
            return;
        }

        // A null exception still sends a report, with an empty map; the code, message and type
        // keys match those used by RetrievePasswordModule's failure report.
        Map<String, Object> map = new HashMap<>();
        if (exception != null) {
            map.put("code", exception.code);
            map.put("message", exception.getMessage());
            map.put("type", exception.type);
        }

        SkyeyeReporter.reportFailed(
                "biz_passport",
                getModuleName(),
                "old_share_login_other",
                "\u5176\u5b83\u5f02\u5e38",
                map
        );
    }

    /**
     * Unlike reportOtherError, the caller shapes the detail map here; it goes straight to
     * reportFailed without being inspected or extended.
     */
    public void reportBackendError(Map<String, Object> params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7fe3ee08395fbdd785847e941e9278ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7fe3ee08395fbdd785847e941e9278ab");
            return;
        }
        SkyeyeReporter.reportFailed(
                "biz_passport",
                getModuleName(),
                "old_share_login_passport_exception",
                "\u540e\u53f0\u8fd4\u56de\u9519\u8bef",
                params
        );
    }
}
