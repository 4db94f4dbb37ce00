package com.meituan.android.common.utils.mtguard;

import com.meituan.android.common.utils.MTGuardLog;

/**
 * Error sinks of the guard SDK; every one hands the throwable to the reporter set through
 * {@link MTGuardLog#setReporter}.
 */
public class MTGLog {
    public static final ExceptionLogger logger = new ExceptionLogger();

    public static class ExceptionLogger {
        public void logException(Throwable t) {
            MTGuardLog.report(t);
        }
    }

    public static class ErrorReporter {
        public static void report(Throwable t) {
            MTGuardLog.report(t);
        }
    }

    public static class UploadEntitiesAction {
        public static void report(Throwable t) {
            MTGuardLog.report(t);
        }
    }
}
