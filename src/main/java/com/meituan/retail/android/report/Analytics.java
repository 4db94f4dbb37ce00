package com.meituan.retail.android.report;

/** Click events of the current page, by the element's bid. */
public class Analytics {
    public static void click(String bid) {
        ReportConfig config = ReportConfig.getInstance();
        Reporter2.reportEvent(bid, config.getCid(), config.getPageKey());
    }

    public static void logClick(String bid) {
        click(bid);
    }

    // P23
    public static void report(String bid) {
        click(bid);
    }
}
