package com.meituan.retail.app.android.report.trace;

/**
 * Base of the app's trace holders (the trace manager keeps the open page traces).
 */
public abstract class TraceBase {
}
