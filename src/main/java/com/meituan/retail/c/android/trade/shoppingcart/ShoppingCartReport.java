/*
 * Static reporting helpers that each build a new map per call and hand it to Reporter2.
 * reportEvent sends its string index through reportWithConfig. The four order methods each put a
 * long value and the distance string into a map and send it through reportDefault.
 */
package com.meituan.retail.c.android.trade.shoppingcart;

import android.support.annotation.NonNull;

import com.meituan.retail.android.report.Reporter2;

import java.util.HashMap;
import java.util.Map;

public final class ShoppingCartReport {

    public static void reportEvent(@NonNull final String index) {
        // Capacity 1 matches the single put that follows. @NonNull is only an annotation, so
        // nothing at runtime rejects a null index.
        final Map<String, Object> logConfig = new HashMap<>(1);
        logConfig.put("", index);
        Reporter2.reportWithConfig("", logConfig);
    }

    public static void reportOrderEvent(final long isSelectedPay, final String isSelectedInvoice, final String distance) {
        final Map<String, Object> logConfig = new HashMap<>();
        // As in the other order methods, the long argument is put first and the distance second.
        logConfig.put("", isSelectedPay);
        logConfig.put("", distance);
        Reporter2.reportDefault("", logConfig);
    }

    public static void reportOrderResult(final long status, final String orderViewId, final String distance) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", status);
        logConfig.put("", distance);
        Reporter2.reportDefault("", logConfig);
    }

    public static void reportOrderAction(final long isSelectedPay, final String isSelectedInvoice, final String distance) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", isSelectedPay);
        logConfig.put("", distance);
        Reporter2.reportDefault("", logConfig);
    }

    public static void reportOrderStatus(final long cmd, final String statusCode, final String distance) {
        final Map<String, Object> logConfig = new HashMap<>();
        logConfig.put("", cmd);
        logConfig.put("", distance);
        Reporter2.reportDefault("", logConfig);
    }
}
