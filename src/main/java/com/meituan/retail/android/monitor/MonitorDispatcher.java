/*
 * Routes LogReport objects to one process-wide MonitorListener held in a static field. Callers set
 * the listener with setListener, then push reports through report or notifyReport for normal logs,
 * or through reportError or notifyError for errors. Each pair reaches the same listener method.
 * When no listener is set, reports are silently dropped.
 */
package com.meituan.retail.android.monitor;

import android.support.annotation.NonNull;

import com.meituan.retail.android.monitor.beans.LogReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by each setListener call; passing null turns delivery off.
     */
    private static MonitorListener listener;

    /**
     * Which method fires depends only on whether report or reportError was called, not on the
     * report's contents.
     */
    public interface MonitorListener {
        void onError(@NonNull LogReport logReport);

        void onReport(@NonNull LogReport logReport);
    }

    public static void setListener(MonitorListener monitorListener) {
        listener = monitorListener;
    }

    /**
     * Same effect as report, offered as a second entry point.
     */
    public static void notifyReport(@NonNull LogReport logReport) {
        report(logReport);
    }

    public static void notifyError(@NonNull LogReport logReport) {
        reportError(logReport);
    }

    public static void report(@NonNull LogReport logReport) {
        Object[] objArr = {logReport};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f6da38bdf3196cca9fc53cf6489ae047", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f6da38bdf3196cca9fc53cf6489ae047");
        } else if (listener != null) {
            listener.onReport(logReport);
        }
    }

    /**
     * Error counterpart of report: delivered to onError instead of onReport.
     */
    public static void reportError(@NonNull LogReport logReport) {
        Object[] objArr = {logReport};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b6b2155191c9dec16d23305e2fb18322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b6b2155191c9dec16d23305e2fb18322");
        } else if (listener != null) {
            listener.onError(logReport);
        }
    }
}
