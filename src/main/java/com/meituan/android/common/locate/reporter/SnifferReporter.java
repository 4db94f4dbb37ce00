package com.meituan.android.common.locate.reporter;

import android.location.Location;

import com.meituan.android.common.locate.loader.LocationStrategy;
import com.meituan.android.common.locate.provider.SnifferErrorProvider;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;

/**
 * Reports each result a loader sends out: a failure with the errors gathered since the last
 * report; a good fix clears them.
 */
public class SnifferReporter {

    public static void error(Location location, LocationStrategy strategy) {
        String name = strategy == null ? "" : strategy.getClass().getSimpleName();
        if (LocationUtils.locCorrect(location)) {
            SnifferErrorProvider.clear();
            return;
        }
        LogUtils.d("SnifferReporter " + name + " failed: " + SnifferErrorProvider.getErrors());
    }
}
