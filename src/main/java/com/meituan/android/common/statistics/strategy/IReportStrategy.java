package com.meituan.android.common.statistics.strategy;

/**
 * Decides whether buffered events are reported now; the count form is asked with the number of
 * events waiting.
 */
public interface IReportStrategy {

    boolean needReport();

    boolean needReport(int count);
}
