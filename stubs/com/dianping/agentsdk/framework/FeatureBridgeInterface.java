// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.agentsdk.framework;

/** What a page offers its agents: refresh of one agent's cells. */
public interface FeatureBridgeInterface {
    void updateAgentCell(AgentInterface agent);
}
