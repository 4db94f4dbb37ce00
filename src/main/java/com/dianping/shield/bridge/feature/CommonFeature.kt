package com.dianping.shield.bridge.feature

/**
 * What every page gives its agents: refresh of the page's cells.
 */
interface CommonFeature {
    fun updateAgentCell()
}
