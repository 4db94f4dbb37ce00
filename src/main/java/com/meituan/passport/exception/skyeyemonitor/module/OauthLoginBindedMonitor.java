package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports third-party sign-ins of an account already bound to the app: a success with its extra
 * values, or the server's error (code, message, type).
 */
public class OauthLoginBindedMonitor implements MonitorModule2 {

    public String getModuleName() {
        return "oauth_login_binded";
    }

    public void report(Map<String, Object> params) {
        SkyeyeReporter.reportSuccess("biz_passport", getModuleName(), "oauth_login_binded_success", params);
    }

    public void report(ApiException exception) {
        Map<String, Object> map = new HashMap<>();
        if (exception != null) {
            map.put("code", exception.code);
            map.put("message", exception.getMessage());
            map.put("type", exception.type);
        }
        SkyeyeReporter.reportFailed("biz_passport", getModuleName(), "oauth_login_binded_passport_exception",
                exception == null ? "" : exception.getMessage(), map);
    }

    public void reportSuccess(Map<String, Object> params) {
        report(params);
    }

    public void reportFailed(ApiException exception) {
        report(exception);
    }
}
