// Stands in for the verification SDK's page-event report (com.meituan.android.yoda.model.ErrorReporter); the
// analytics server can't be had, so the events go to the report log.
package com.meituan.android.yoda.model;

import java.util.Map;

public final class ErrorReporter {
    private final Map<String, ?> params;

    private ErrorReporter(Map<String, ?> params) {
        this.params = params;
    }

    public static ErrorReporter create(Map<String, ?> params) {
        return new ErrorReporter(params);
    }

    public void report() {
        com.meituan.android.yoda.model.report.ErrorReporter.getInstance().report("event", this, params);
    }
}
