/*
 * Accepts an AgentScrollerParams object for the implementer to act on.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.entity.AgentScrollerParams

interface ScrollerParamsListener {
    fun setScrollerParams(agentScrollerParams: AgentScrollerParams)
}
