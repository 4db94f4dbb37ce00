/*
 * Looks up an AgentInterface by name; the nullable result allows no match.
 */
package com.dianping.shield.bridge.feature

import com.dianping.agentsdk.framework.AgentInterface

interface AgentProvider {
    fun findAgent(agentName: String): AgentInterface?
}
