package com.meituan.retail.c.android.ui.blg;

import com.meituan.retail.android.report.Analytics;

/** The scan-and-go pages' reports. */
public final class BlgAnalytics {
    private BlgAnalytics() {
    }

    /** The pay-success page's home button. */
    public static void logHomeClick() {
        Analytics.reportClick("blg_pay_success_home");
    }

    /** The pay-success page's order button. */
    public static void logOrderDetailClick() {
        Analytics.reportClick("blg_pay_success_order");
    }
}
