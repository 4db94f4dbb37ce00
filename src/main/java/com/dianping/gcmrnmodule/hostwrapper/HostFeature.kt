package com.dianping.gcmrnmodule.hostwrapper

import com.dianping.shield.bridge.feature.AgentProvider
import com.dianping.shield.bridge.feature.ScrollerParamsListener

/**
 * What a host's page lets the module scripts do: find its agents, scroll, reset and reload.
 */
interface HostFeature : AgentProvider, ScrollerParamsListener {
    fun reset(scrollX: Int, scrollY: Int, smooth: Boolean)

    fun reloadFeature()
}
