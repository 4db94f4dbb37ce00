package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the failures of the SSO (new share) sign-in: the server's code, message and type.
 */
public class NewShareLoginMonitor implements MonitorModule2 {

    public String getBusinessName() {
        return "biz_passport";
    }

    public String getEventName() {
        return "new_share_login";
    }

    public void recordException(ApiException exception) {
        if (exception == null) {
            return;
        }
        Map<String, Object> extraInfos = new HashMap<>();
        extraInfos.put("code", exception.code);
        extraInfos.put("message", exception.getMessage());
        extraInfos.put("type", exception.type);
        SkyeyeReporter.reportFailed(getBusinessName(), getEventName(), "new_share_login_passport_exception", exception.getMessage(), extraInfos);
    }
}
