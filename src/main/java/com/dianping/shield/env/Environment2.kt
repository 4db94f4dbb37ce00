/*
 * Process-wide singleton holding shared bridge, monitor and runtime services, plus expose and
 * click overrides where null means no override is set.
 */
package com.dianping.shield.env

import com.dianping.shield.bridge.BridgeConfig
import com.dianping.shield.bridge.BridgeManager
import com.dianping.shield.monitor.DefaultMonitor
import com.dianping.shield.monitor.Monitor
import com.dianping.shield.runtime.DefaultRuntimeEnv
import com.dianping.shield.runtime.RuntimeEnv

object Environment2 {
    val defaultIndex = -1
    val defaultType = -1
    var exposeOverride: Boolean? = null
    var clickOverride: Boolean? = null
    val bridgeConfig: BridgeConfig? = BridgeConfig()
    val monitor: Monitor = DefaultMonitor()
    val runtime: RuntimeEnv = DefaultRuntimeEnv()
    val bridgeManager: BridgeManager = BridgeManager()

    /**
     * Private with no setter in this object, and isEnabled only reports it.
     */
    private var enabled = false

    fun isEnabled(): Boolean {
        return enabled
    }
}
