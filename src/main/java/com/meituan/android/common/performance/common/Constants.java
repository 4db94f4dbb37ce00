/*
 * Groups shared constants: numeric settings, endpoint strings, JSON key names, API error codes,
 * payload key names and the status codes that Configuration records.
 */
package com.meituan.android.common.performance.common;

public class Constants {
    public static final long DEFAULT_TRY_COUNT_SLEEP_TIME = 1000L;
    public static final int DEFAULT_TRY_COUNT_IF_FAIL = 2;
    public static final int API_ERR_REPORT_TIME = 5000;
    public static final int PERIOD = 60;
    public static final String API_ERROR_URL = "https://perf-report.example/api/mobile/error/v2";
    public static final String BASE_URL = "https://perf-report.example/";
    public static final String REPORT_URL = "https://perf-report.example/api/collect";
    public static final String PERFORMANCE_URL = "https://perf-report.example/api/mobile/v2";
    public static final String CONFIG_URL = "https://perf-report.example/api/mobile/switches/v2";
    public static final String CRASH_URL = "https://crash-report.example/data/collect.json";
    public static final String API_COLLECT_PARAM = "?token=";
    public static final String ERROR = "error";
    /**
     * Together with CONFIG, SAMPLE_HIT and STATUS, these name the fields of
     * Configuration.ConfigResult in the config response.
     */
    public static final String API_ERROR = "apiError";
    public static final String CONFIG = "config";
    public static final String SAMPLE_HIT = "sampleHit";
    public static final String STATUS = "status";

    public class APIErrorCode {

        public static final int UNKNOWN = 0;
        public static final int FORMAT = 1;
        public static final int MISSING = 2;
        public static final int IMAGE = 3;
        public static final int AUTH = 4;

    }

    /**
     * Key names kept as strings so that every user spells each key the same way.
     */
    public static final class KeyNode {
        public static final String KEY_LOGS = "logs";
        public static final String KEY_FPS = "fps";
        public static final String KEY_LOAD_TIME = "loadTime";
        public static final String KEY_CPU = "cpu";
        public static final String KEY_MEMORY = "memory";
        public static final String KEY_NETWORK = "network";
        public static final String KEY_CRASH = "crash";
        public static final String KEY_EVS = "evs";
        public static final String KEY_TSD = "tsd";
        public static final String KEY_ENV = "env";
        public static final String KEY_API_ERR = "apiErr";
        public static final String KEY_BUSINESS_ERR = "businessErr";
        public static final String KEY_TOKEN = "token";
        public static final String KEY_CUSTOMIZE = "Customize";
    }

    /**
     * Configuration writes these as plain literals: INIT when constructed, OPEN when the response
     * has apiError set, and CLOSE after any other applied response.
     */
    public static final class Status {
        public static final int INIT = 0;
        public static final int OPEN = 1;
        public static final int CLOSE = 2;
    }

}
