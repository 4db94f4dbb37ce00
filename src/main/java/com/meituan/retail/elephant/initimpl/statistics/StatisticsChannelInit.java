/*
 * Startup task that sets the TraceReporter channel to the one Statistics derives from the user
 * agent held by InitDelegateHub. Its getName returns "statistics", the same name StatisticsInit
 * uses.
 */
package com.meituan.retail.elephant.initimpl.statistics;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.retail.app.android.report.trace.TraceReporter;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;

/**
 * 统计页面渠道来源初始化
 */
public class StatisticsChannelInit extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        TraceReporter.getInstance().setChannel(Statistics.getChannel(InitDelegateHub.getInstance().getUserAgent()));
    }

    @Override
    public String getName() {
        return "statistics";
    }
}
