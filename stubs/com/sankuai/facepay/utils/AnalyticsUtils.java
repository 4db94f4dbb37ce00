// Stands in for the face pay SDK's analytics helper (com.sankuai.facepay.utils): page start, show and
// leave events go to the pay SDK's local analytics record (AnalyseUtils; no analytics server here).
package com.sankuai.facepay.utils;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import java.util.Map;

public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static void trackEvent(String analyseId) {
        AnalyseUtils.logEvent("page_start", "start", null);
    }

    public static void trackEventWithParams(String analyseId, String pageName, Map<String, Object> params) {
        AnalyseUtils.trackPageShow(analyseId, pageName, params);
    }

    public static void reportEventWithParams(String analyseId, String pageName, Map<String, Object> params) {
        AnalyseUtils.trackPageHide(analyseId, pageName, params);
    }
}
