/*
 * Adds setters for monitor, tracking switch and page name on top of node-position and
 * scroller-params contracts.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.monitor.MonitorCallback

interface ShieldBridge : NodeIndexProvider, ScrollerParamsListener {
    fun setMonitor(monitorCallback: MonitorCallback)
    fun setTrackingEnabled(trackingEnabled: Boolean)
    fun setPageName(pageName: String)
}
