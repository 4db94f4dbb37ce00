// Stand-in for the hybrid cashier's launch metrics (package hybridcashier.report, absent from the
// tree): metrics and events are kept in memory instead of being sent to the analytics server.
package com.meituan.android.hybridcashier.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CashierReport {
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());

    private CashierReport() {
    }

    public static void logMetric(String name) {
        LOG.add("metric:" + name);
    }

    public static void logEvent(String bid) {
        LOG.add("event:" + bid);
    }

    public static List<String> getLog() {
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }
}
