// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.monitor;

/** Records the page framework's timings (an analytics client; here they stay in memory). */
public interface Monitor {
    void addValue(String key, long value);

    void setCallback(MonitorCallback callback);
}
