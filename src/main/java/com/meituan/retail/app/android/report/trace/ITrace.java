/*
 * Contract for an element of the trace chain: it supplies its own path segment and a trace id.
 */
package com.meituan.retail.app.android.report.trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ITrace {

    @Retention(RetentionPolicy.SOURCE)
    @interface Level {
    }

    /**
     * 以字符串的形式，返回自己所在的路径
     */
    String getTracePath();

    /**
     * 追踪id
     */
    String getTraceId();
}
