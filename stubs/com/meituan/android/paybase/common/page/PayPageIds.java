// Stand-in for the pay SDK's page ids (com.meituan.android.paybase.common.page.PayPageIds): the id a pay
// page's loading indicator is shown under when the page names none.
package com.meituan.android.paybase.common.page;

public final class PayPageIds {
    public static final int DEFAULT_ID = 0;

    private PayPageIds() {
    }

    public static int getDefaultId() {
        return DEFAULT_ID;
    }

    // The id of the page a settings page's progress belongs to: the default one
    public static int getPageId() {
        return DEFAULT_ID;
    }

    public static int getDefault() {
        return DEFAULT_ID;
    }
}
