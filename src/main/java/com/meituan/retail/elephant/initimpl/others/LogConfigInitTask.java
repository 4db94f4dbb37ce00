/*
 * Sets up logging and monitoring for the app's environment and routes monitor reports into local
 * logs. MonitorLogger receives reports and errors from MonitorDispatcher and posts each one to its
 * own handler thread, so the caller's thread does none of the work. LogTask carries a report to
 * persistLog, which formats the entries and the tag, then writes them to the network log, to
 * logcat when the feature flag is on, and to the code log.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.LogConfig;
import com.google.gson.Gson;
import com.meituan.retail.android.monitor.MonitorDispatcher;
import com.meituan.retail.android.monitor.beans.LogReport;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.base.log.LogInitializer;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.monitor.MonitorInit;
import com.meituan.retail.elephant.initimpl.InitTask;

import java.util.List;

public class LogConfigInitTask extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        LogInitializer.init(AppDelegate.getAppInfo().getEnvironment());
        MonitorInit.initialize(AppDelegate.getAppInfo().getEnvironment());
        // MonitorLogger's constructor starts a new thread, so each call to initialize creates one
        // more background thread.
        MonitorDispatcher.setListener(new MonitorLogger(application, AppInfoUtils.getMtHash()));
    }

    @Override
    public String getName() {
        return "log configer";
    }

    public static class MonitorLogger implements MonitorDispatcher.MonitorListener {

        /**
         * Bound to the looper of the thread started in the constructor, so posted reports run one
         * at a time in the order they were posted.
         */
        private Handler handler;

        public MonitorLogger(Application application, String hash) {
            HandlerThread ht = new HandlerThread("business-monitor");
            ht.start();
            handler = new Handler(ht.getLooper());
        }

        @Override
        public void onReport(@NonNull LogReport report) {
            // Returns at once; persisting happens later on the handler thread.
            handler.post(LogTask.create(this, report));
        }

        public static void persistLog(MonitorLogger logger, LogReport report) {
            String message = logger.formatBeans(report.getLogs());
            String tag = logger.formatTag(report);
            // Written whatever the feature flag says; only the logcat line depends on it.
            LogConfig.write(message, 3, new String[]{});
            if (AppDelegate.isFeatureEnabled()) {
                Log.w(tag, message);
            }

            com.dianping.codelog.Appender.CodeLogAppender.getInstance()
                    .append(com.dianping.codelog.Utils.CodeLogUtils.getDefaultType(), tag, message);
        }

        @Override
        public void onError(@NonNull LogReport report) {
            handler.post(MonitorReportTask.create(this, report));
        }

        /**
         * Works like persistLog but logs at info level and does not append to the code log.
         */
        public static void printInfo(MonitorLogger logger, LogReport report) {
            String message = logger.formatBeans(report.getLogs());
            String tag = logger.formatTag(report);
            if (AppDelegate.isFeatureEnabled()) {
                Log.i(tag, message);
            }

            LogConfig.write(message, 3, new String[]{});
        }

        private String formatBeans(List<LogReport.LogEntry> beans) {
            // A null list gives an empty message, which callers still write out.
            if (beans == null) {
                return "";
            }

            StringBuilder joiner = new StringBuilder();
            for (LogReport.LogEntry bean : beans) {
                // Writes one JSON object per entry, each followed by a newline, so two entries
                // give two lines.
                joiner.append(new Gson().toJson(bean));
                joiner.append("\n");
            }
            return joiner.toString();
        }

        /**
         * Joins business and module with a slash: "cart" and "pay" give "cart/pay", a module alone
         * gives "pay", and neither gives an empty tag.
         */
        private String formatTag(LogReport report) {
            String tag = "";
            if (report.getBusiness() != null) {
                tag = report.getBusiness();
            }

            if (report.getModule() != null) {
                // An empty business counts as absent, so the tag never starts with a slash.
                if (!TextUtils.isEmpty(tag)) {
                    tag += "/";
                }
                tag += report.getModule();
            }
            return tag;
        }
    }
}
