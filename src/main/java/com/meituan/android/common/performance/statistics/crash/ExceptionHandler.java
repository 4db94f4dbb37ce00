package com.meituan.android.common.performance.statistics.crash;

import com.meituan.android.common.performance.PerformanceManager;

/**
 * The process's uncaught-exception handler while crash collection runs: the crash is stored (and
 * sent at once when the app's Strategy asks for it), then the previous handler runs as before.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public ExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public Thread.UncaughtExceptionHandler getPrevious() {
        return previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            Strategy strategy = PerformanceManager.getStrategy();
            if (strategy == null || strategy.shouldStore(thread, throwable)) {
                CrashStatisticsManager.getInstance().storeCrash(throwable,
                        strategy != null ? strategy.sign(throwable) : null,
                        strategy != null && strategy.uploadAtOnce(throwable));
            }
        } catch (Throwable ignored) {
            // Storing must never hide the crash itself.
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    /**
     * The app's say on crashes: which are stored, the sign stored with them, and whether to send
     * them before the process dies.
     */
    public interface Strategy {
        boolean shouldStore(Thread thread, Throwable throwable);

        String sign(Throwable throwable);

        boolean uploadAtOnce(Throwable throwable);
    }
}
