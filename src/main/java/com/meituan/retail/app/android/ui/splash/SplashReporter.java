/*
 * Sends splash show and click events through Reporter2 under the SplashActivity page key. Both use
 * the same category string and a one-entry map holding splash_id, and they differ only in the
 * event id.
 */
package com.meituan.retail.app.android.ui.splash;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.android.report.Reporter2;

import java.util.HashMap;
import java.util.Map;

public class SplashReporter {

    private static Map<String, Object> buildSplashParams(long splashId) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("splash_id", splashId);
        return map;
    }

    public static void reportSplashShow(long id) {
        Reporter2.reportEvent(AppUtil.generatePageInfoKey(SplashActivity.class), "c_z8yn8yqf",
                "b_mogplp77", buildSplashParams(id));
    }

    public static void reportSplashClick(final long id) {
        Reporter2.reportEvent(AppUtil.generatePageInfoKey(SplashActivity.class), "c_z8yn8yqf",
                "b_ey0ljize", buildSplashParams(id));
    }
}
