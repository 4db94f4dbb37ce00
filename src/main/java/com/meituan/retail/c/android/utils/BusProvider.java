package com.meituan.retail.c.android.utils;

import com.squareup.otto.Bus;

/** The app's one event bus (otto) of the older pages: a page registers while shown and hears what the views post. */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
