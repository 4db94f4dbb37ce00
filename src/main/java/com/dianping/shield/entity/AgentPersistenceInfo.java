package com.dianping.shield.entity;

/** What an agent keeps across page rebuilds: its name and its saved state. */
public class AgentPersistenceInfo {
    public String agentName;
    public Object persistence;

    public AgentPersistenceInfo(String agentName, Object persistence) {
        this.agentName = agentName;
        this.persistence = persistence;
    }
}
