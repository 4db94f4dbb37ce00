package com.meituan.retail.c.android.goodsdetail.analytics;

import com.meituan.retail.android.report.Reporter2;

/**
 * Page views of the goods detail's pages: each open and close is reported as a page view of the
 * goods detail page, and the pages still open are counted.
 */
public class GoodsDetailTracker {
    public static final String PAGE_GOODS_DETAIL = "c_zx3dzen";

    private static int openPages;

    public static synchronized void trackOpen() {
        openPages++;
        Reporter2.reportDefault(PAGE_GOODS_DETAIL);
    }

    public static synchronized void trackClose() {
        if (openPages > 0) {
            openPages--;
        }
    }

    public static synchronized int getOpenPages() {
        return openPages;
    }
}
