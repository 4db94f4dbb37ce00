/*
 * Converts a locating error code to its decimal string and passes it to JsBridgeStorage under one
 * fixed key, and turns the string read back under that key into an int.
 */
package com.meituan.retail.android.poi;

import com.dianping.titans.utils.JsBridgeStorage;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.NumberUtils;

public class PoiErrorCodeStore {

    public static void saveErrorCode(int errorCode) {
        JsBridgeStorage.a(AppDelegate.getAppContext(), "com.meituan.retail.c.mrn.POI_LOCATING_ERROR_CODE",
                String.valueOf(errorCode), 0);
    }

    /**
     * Yields 0 when parseIntOrDefault cannot produce an int from the stored text.
     */
    public static int getErrorCode() {
        return NumberUtils
                .parseIntOrDefault(JsBridgeStorage.a(AppDelegate.getAppContext(), "com.meituan.retail.c.mrn.POI_LOCATING_ERROR_CODE"),
                        0);
    }
}
