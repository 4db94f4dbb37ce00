/*
 * Runnable that carries one monitor report and its logger to the handler thread, where run passes
 * both to MonitorLogger.persistLog.
 */
package com.meituan.retail.elephant.initimpl.others;

import com.meituan.retail.android.monitor.beans.LogReport;

public final class LogTask implements Runnable {

    private final LogConfigInitTask.MonitorLogger logger;
    private final LogReport report;

    public LogTask(LogConfigInitTask.MonitorLogger logger, LogReport report) {
        this.logger = logger;
        this.report = report;
    }

    public static Runnable create(LogConfigInitTask.MonitorLogger logger, LogReport report) {
        return new LogTask(logger, report);
    }

    @Override
    public void run() {
        LogConfigInitTask.MonitorLogger.persistLog(logger, report);
    }
}
