/*
 * Carries a batch of timestamped log lines tagged with a business and a module name, shaped for
 * Gson by the @SerializedName keys. LogReportBuilder collects entries in a CopyOnWriteArrayList,
 * stamps each with the current time and keeps only the newest 100 by removing from the head. build
 * wraps the business, module and that same list into a LogReport, the type MonitorDispatcher
 * passes to its listener.
 */
package com.meituan.retail.android.monitor.beans;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("logs")
    private List<LogEntry> logs;
    @SerializedName("business")
    private String business;
    @SerializedName("module")
    private String module;

    public LogReport(String business, String module) {
        Object[] objArr = {business, module};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aa7cfa0df7b977017945b01e73b02a3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aa7cfa0df7b977017945b01e73b02a3d");
            return;
        }
        this.business = business;
        this.module = module;
    }

    public String getBusiness() {
        return this.business;
    }

    public String getModule() {
        return this.module;
    }

    public List<LogEntry> getLogs() {
        return this.logs;
    }

    public void setLogs(List<LogEntry> list) {
        this.logs = list;
    }

    /**
     * Shortcut for new LogReportBuilder(business, module).
     */
    public static LogReportBuilder builder(String business, String module) {
        Object[] objArr = {business, module};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9c20ef79ca7e3cffde6ee0261175c7b0", 4611686018427387904L)) {
            return (LogReportBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9c20ef79ca7e3cffde6ee0261175c7b0");
        }
        return new LogReportBuilder(business, module);
    }

    // 超出上限时从头部移除最旧的日志
    private static void trimList(List<LogEntry> list, int maxSize) {
        Object[] objArr = {list, Integer.valueOf(maxSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7604dc08e34978e6e63bce6676db9e61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7604dc08e34978e6e63bce6676db9e61");
        } else if (list != null && list.size() > maxSize) {
            // Example: 103 entries with maxSize 100 give excess 3; removing index 0 three times
            // drops the three oldest and leaves the newest 100.
            int excess = list.size() - maxSize;
            for (int i = 0; i < excess; i++) {
                // Index 0 holds the oldest entry because entries are only appended at the end. On
                // a CopyOnWriteArrayList each remove copies the backing array.
                list.remove(0);
            }
        }
    }

    public static class LogEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("class")
        private Class clazz;
        @SerializedName("time")
        private String time;
        @SerializedName("log")
        private String log;

        public LogEntry(String time, String log) {
            Object[] objArr = {time, log};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5bcd944e4aa68d83b83d8f951eb7b4f4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5bcd944e4aa68d83b83d8f951eb7b4f4");
                return;
            }
            this.time = time;
            this.log = log;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "008826f861cbceea85a2497c484ff209", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "008826f861cbceea85a2497c484ff209");
            }
            // The string labels the time field as eventTime; Gson output uses the key "time"
            // instead.
            return "Log{eventTime='" + this.time + '\'' + ", log='" + this.log + '\'' + ", clazz=" + this.clazz + '}';
        }
    }

    public static class LogReportBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * SimpleDateFormat is not thread-safe and this instance is shared by every builder, so
         * formatNow uses it under its lock.
         */
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

        /**
         * Produces the current time as month-day hours:minutes:seconds.milliseconds, with no year,
         * in the default time zone.
         */
        private static String formatNow() {
            synchronized (DATE_FORMAT) {
                return DATE_FORMAT.format(new Date());
            }
        }

        private String business;

        private String module;

        /**
         * The list that build hands over. CopyOnWriteArrayList lets another thread iterate it
         * while entries are added, without ConcurrentModificationException.
         */
        private List<LogEntry> logs;

        public LogReportBuilder(String business, String module) {
            Object[] objArr = {business, module};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d603b7612d1a16d10937a92eb26f93d4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d603b7612d1a16d10937a92eb26f93d4");
                return;
            }
            // Created here so addLog can append at once and build never passes a null list.
            this.logs = new CopyOnWriteArrayList<>();
            this.business = business;
            this.module = module;
        }

        public LogReportBuilder addLog(String log) {
            Object[] objArr = {log};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b6ef437056a25f805afbf25ef714cb45", 4611686018427387904L)) {
                return (LogReportBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b6ef437056a25f805afbf25ef714cb45");
            }
            // Each entry is stamped when addLog is called, not when build is called.
            this.logs.add(new LogEntry(formatNow(), log));
            // Example: adding a 101st entry removes the oldest at once, so trimList then finds
            // exactly 100 and removes nothing.
            if (this.logs.size() > 100) {
                this.logs.remove(0);
            }
            LogReport.trimList(this.logs, 100);
            return this;
        }

        public LogReportBuilder addLog(Class cls, String log) {
            Object[] objArr = {cls, log};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cb37eabfb86921739b61d729109c2deb", 4611686018427387904L)) {
                return (LogReportBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cb37eabfb86921739b61d729109c2deb");
            }
            LogEntry logEntry = new LogEntry(formatNow(), log);
            this.logs.add(logEntry);
            // Same cap of 100 as the one-argument addLog, here enforced by trimList alone.
            LogReport.trimList(this.logs, 100);
            return this;
        }

        public LogReport build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b02be272b7dc4b237d8afe148b7b212", 4611686018427387904L)) {
                return (LogReport) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8b02be272b7dc4b237d8afe148b7b212");
            }
            LogReport logReport = new LogReport(this.business, this.module);
            // The report gets the builder's own list, not a copy, so logs added to the builder
            // after build also show up in that report.
            logReport.setLogs(this.logs);
            return logReport;
        }
    }
}
