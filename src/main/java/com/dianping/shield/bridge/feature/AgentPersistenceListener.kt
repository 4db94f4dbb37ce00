/*
 * Callback for handing an AgentPersistenceInfo to the implementer.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.entity.AgentPersistenceInfo

interface AgentPersistenceListener {
    fun setAgentPersistence(agentPersistenceInfo: AgentPersistenceInfo)
}
