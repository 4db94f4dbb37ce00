/*
 * Reports chinamobile_login outcomes to SkyeyeReporter under business biz_passport. It has a
 * success report and a passport-exception failure report, and each forwards the caller's map
 * unchanged. Both methods first let PatchProxy divert the call when changeQuickRedirect supports
 * it.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ChinaMobileLoginMonitor implements MonitorModule2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getBusinessName() {
        return "biz_passport";
    }

    public String getEventName() {
        return "chinamobile_login";
    }

    public void sendSuccess(Map<String, Object> extraInfos) {
        Object[] args = {extraInfos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "011c3331d01388414ceda83ede01e447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "011c3331d01388414ceda83ede01e447");
            return;
        }
        // Uses the result key chinamobile_login_success and hands extraInfos to the reporter as
        // given, including null.
        SkyeyeReporter.reportSuccess(getBusinessName(), getEventName(), "chinamobile_login_success", extraInfos);
    }

    public void sendPassportException(Map<String, Object> extraInfos) {
        Object[] args = {extraInfos};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "838dd6f6cb23b4c90ff47e8024186c50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "838dd6f6cb23b4c90ff47e8024186c50");
            return;
        }
        // Apart from success, this is the only outcome the class reports for chinamobile_login,
        // and it pairs its result key with a fixed description.
        SkyeyeReporter.reportFailed(getBusinessName(), getEventName(), "chinamobile_login_passport_exception", "后台返回错误", extraInfos);
    }
}
