// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.monitor;

/** Receives the page framework's timing records. */
public interface MonitorCallback {
    void onMonitor(String key, long value);
}
