package com.meituan.android.paybase.utils;

import android.content.Context;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports an exception a pay page caught, with the place it was caught, to the pay analytics.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Context context, String scene, Exception e, boolean fatal) {
        Map<String, Object> params = new HashMap<>();
        params.put("fatal", fatal);
        if (context != null) {
            params.put("page", context.getClass().getName());
        }
        AnalyseUtils.reportException(e, scene, params);
    }
}
