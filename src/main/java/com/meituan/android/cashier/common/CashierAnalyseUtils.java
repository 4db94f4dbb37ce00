package com.meituan.android.cashier.common;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.utils.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The cashier's analytics: events of a cashier page, reported with the page's cid.
 */
public final class CashierAnalyseUtils {
    private CashierAnalyseUtils() {
    }

    public static void logEvent(String cid, String bid, String valLab, Map<String, Object> params, StatisticsUtils.EventType type) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("cid", cid);
        all.put("val_lab", valLab);
        all.put("event_type", type == null ? null : type.name());
        AnalyseUtils.logEvent(bid, all);
    }

    public static void logCustomEvent(String bid, Map<String, Object> params, String cid) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("cid", cid);
        AnalyseUtils.logCustom(bid, all);
    }
}
