/*
 * Contract that decides, one Event at a time, whether that event should be reported.
 */
package com.meituan.android.common.analyse.mtanalyse.interfaces;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;

public interface ReportStrategy {
    boolean needReport(Event event);
}
