/*
 * Lazily creates one shared ReportManagerDefault behind IReportManager. release shuts it down and
 * clears it, so the next getInstance builds a fresh one.
 */
package com.meituan.android.common.performance.report;

public class ReportManagerFactory {
    private volatile static IReportManager mInstance;

    public static IReportManager getInstance() {
        if (mInstance == null) {
            synchronized (ReportManagerFactory.class) {
                if (mInstance == null)
                    mInstance = new ReportManagerDefault();
            }
        }
        return mInstance;
    }

    public static void release() {
        mInstance.release();
        mInstance = null;
    }
}
