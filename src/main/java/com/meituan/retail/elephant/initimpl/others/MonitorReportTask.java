/*
 * Wraps one MonitorLogger and one LogReport in a Runnable, so that passing the pair to
 * LogConfigInitTask.MonitorLogger.printInfo can wait until an executor runs it. create builds the
 * task and run makes the single call. Each of them first lets PatchProxy take the call over, and
 * falls through to its own body when isSupport returns false.
 */
package com.meituan.retail.elephant.initimpl.others;

import com.meituan.retail.android.monitor.beans.LogReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MonitorReportTask implements Runnable {
    /**
     * PatchProxy reads this redirect hook in both create and run; the other classes here each have
     * one of the same kind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LogConfigInitTask.MonitorLogger callback;
    private final LogReport monitorBean;

    public MonitorReportTask(LogConfigInitTask.MonitorLogger callback, LogReport monitorBean) {
        this.callback = callback;
        this.monitorBean = monitorBean;
    }

    public static Runnable create(LogConfigInitTask.MonitorLogger callback, LogReport monitorBean) {
        Object[] objArr = new Object[]{callback, monitorBean};
        ChangeQuickRedirect changeQuickRedirect = MonitorReportTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cf01deed1ffb5255c06131f577ad5838", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cf01deed1ffb5255c06131f577ad5838");
        }
        return new MonitorReportTask(callback, monitorBean);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MonitorReportTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "312a74f4e67197eda1cdc092cd10f9b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "312a74f4e67197eda1cdc092cd10f9b4");
            return;
        }
        // printInfo is called on the class, so the captured logger travels as an argument together
        // with the report.
        LogConfigInitTask.MonitorLogger.printInfo(this.callback, this.monitorBean);
    }
}
