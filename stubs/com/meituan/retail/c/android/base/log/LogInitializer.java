// Stands in for the maker's retail base library (log setup).
package com.meituan.retail.c.android.base.log;

import com.meituan.retail.android.common.log.Logger2;

/**
 * Sets up the app's log for the environment: everything is logged except in production (0).
 */
public final class LogInitializer {

    private LogInitializer() {
    }

    public static void init(int environment) {
        Logger2.setEnabled(environment != 0);
    }
}
