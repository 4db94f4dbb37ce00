package com.meituan.android.cashier.common;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Cashier events reported under a page's cid.
 */
public final class CashierEventStatistics {
    private CashierEventStatistics() {
    }

    public static void logEvent(String bid, Map<String, Object> params, String cid) {
        Map<String, Object> all = new HashMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.put("cid", cid);
        AnalyseUtils.logEvent(bid, all);
    }
}
