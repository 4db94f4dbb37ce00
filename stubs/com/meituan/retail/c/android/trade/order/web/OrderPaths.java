// Stands in for the trade module's order web paths (package not in the tree): the pages the order preview links to.
package com.meituan.retail.c.android.trade.order.web;

import java.util.Locale;

/** The paths of the order's web pages under the app's web base. */
public final class OrderPaths {
    private OrderPaths() {
    }

    /** The page of how the order's amounts are made up. */
    public static String amountPath() {
        return "/document/maicai/amount.html";
    }

    /** The page of a rule of that type. */
    public static String rulePath(int type) {
        return String.format(Locale.US, "/document/maicai/rule.html?type=%d", type);
    }
}
