/*
 * Startup task that sets the default channel name from the user agent, then initializes Statistics
 * with a new StatisticsEnvironment. After that it passes the resulting channel to TraceReporter
 * and registers the library's lifecycle callbacks on the application.
 */
package com.meituan.retail.elephant.initimpl.statistics;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.StatisticsActivityLifecycleCallbacks;
import com.meituan.retail.app.android.report.trace.TraceReporter;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;

public class StatisticsInit extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        Statistics.setDefaultChannelName(InitDelegateHub.getInstance().getUserAgent());
        Statistics.initStatistics(application, new StatisticsEnvironment());
        TraceReporter.getInstance().setChannel(Statistics.getChannel());

        // Registered callbacks receive lifecycle events only for activities created from this
        // point on.
        application.registerActivityLifecycleCallbacks(new StatisticsActivityLifecycleCallbacks());
    }

    @Override
    public String getName() {
        return "statistics";
    }
}
