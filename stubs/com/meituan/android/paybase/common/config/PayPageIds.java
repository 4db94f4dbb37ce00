// Stand-in for the pay SDK's page id config: the card type id a page's analytics default to.
package com.meituan.android.paybase.common.config;

public final class PayPageIds {
    private PayPageIds() {
    }

    /** No card type: the pages keep the analytics project they had. */
    public static int getDefaultId() {
        return 0;
    }
}
