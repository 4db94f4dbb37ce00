package com.meituan.retail.android.common.log;

import android.support.annotation.NonNull;

/**
 * The short logger the web JS handlers keep: a per-class Logger2 from the same factory, so its
 * lines go through Logger2's handler and filter.
 */
public class EasyLogger {
    private final Logger2 logger;

    private EasyLogger(Logger2 logger) {
        this.logger = logger;
    }

    public void info(@NonNull String str, Object... objArr) {
        logger.info(str, objArr);
    }

    public static class LoggerFactory {
        public static EasyLogger getLogger(Class<?> cls) {
            return new EasyLogger(Logger2.LoggerFactory.getLogger(cls));
        }
    }
}
