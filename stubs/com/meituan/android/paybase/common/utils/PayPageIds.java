// Stand-in for the pay SDK's page id registry (com.meituan.android.paybase.common.utils): the page
// type of the password flow in progress (1 setting, 2 modify, 3 retrieve, 4 pay; 0 none).
package com.meituan.android.paybase.common.utils;

public final class PayPageIds {
    private static int pageType;

    private PayPageIds() {
    }

    public static int getPageType() {
        return pageType;
    }

    public static void setPageType(int type) {
        pageType = type;
    }
}
