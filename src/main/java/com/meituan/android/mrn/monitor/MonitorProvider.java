/*
 * Declares one method through which an implementer hands out a MetricBuilder.
 */
package com.meituan.android.mrn.monitor;

public interface MonitorProvider {
    MetricBuilder getMetricBuilder();
}
