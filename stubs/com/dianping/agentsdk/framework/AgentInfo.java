// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.agentsdk.framework;

/** One entry of a page's agent list: the agent class and the index it sits at. */
public class AgentInfo {
    public Class<? extends AgentInterface> agentClass;
    public String index;

    public AgentInfo(Class<? extends AgentInterface> agentClass, String index) {
        this.agentClass = agentClass;
        this.index = index;
    }

    @Override
    public String toString() {
        return "AgentInfo{" + (agentClass == null ? null : agentClass.getName()) + ", " + index + "}";
    }
}
