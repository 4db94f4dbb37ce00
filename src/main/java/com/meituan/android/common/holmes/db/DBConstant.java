/*
 * Shared constants for the trace database: size limits, the shared-preferences file name and its
 * keys, and three thread-selection codes.
 */
package com.meituan.android.common.holmes.db;

public interface DBConstant {
    int DISPATCH_SIZE = 6000;
    /**
     * Evaluates to 600, which is the 300000 used for DATABASES_MAX_SIZE divided by 500.
     */
    int STORE_SIZE = 300000 / 500;
    int DATABASES_MAX_SIZE = 300000;

    String HOLMES_SP_FILE_NAME = "holmes_sp";
    String HOLMES_KEY_DB_CURSOR = "dbUpdateCursor";
    String HOLMES_KEY_BLACK_LIST = "methodNumbers";
    String HOLMES_KEY_EXCEPTION_START = "exceptionStart";
    String HOLMES_KEY_EXCEPTION_COUNT = "exceptionCount";
    String HOLMES_KEY_APK_HASH = "apkHash";

    int THREAD_ALL = 0;
    int THREAD_MAIN = 1;
    int THREAD_CURRENT = 2;
    
}
