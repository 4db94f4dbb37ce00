// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router.core;

/**
 * The router's debug switches and logger.
 */
public final class d {

    private static boolean logEnabled;
    private static boolean debug;
    private static a logger;

    private d() {
    }

    public static void a(boolean enableLog) {
        logEnabled = enableLog;
    }

    public static void b(boolean enableDebug) {
        debug = enableDebug;
    }

    public static void a(a newLogger) {
        logger = newLogger;
    }

    public static boolean isDebug() {
        return debug;
    }

    static void error(Throwable t) {
        if (logger != null) {
            logger.a(t);
        }
    }

    static void info(String msg, Object... args) {
        if (logEnabled && logger != null) {
            logger.c(msg, args);
        }
    }

    /**
     * Where router messages go.
     */
    public interface a {
        void a(Throwable error);

        void b(Throwable error);

        void c(String msg, Object... args);

        void d(String msg, Object... args);

        void a(String msg, Object... args);

        void b(String msg, Object... args);
    }
}
