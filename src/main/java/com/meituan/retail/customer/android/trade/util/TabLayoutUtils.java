package com.meituan.retail.customer.android.trade.util;

import android.support.design.widget.TabLayout;

/** The look the order screens give their tab bars. */
public class TabLayoutUtils {

    /** Tabs that scroll when they don't fit, each as wide as its title. */
    public static void setup(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    }
}
