package com.dianping.shield.entity;

/** Where a node sits in its agent: section and row (-1 for a section's header or footer). */
public class NodeInfo {
    public String agentName;
    public int section;
    public int row;

    public NodeInfo(String agentName, int section, int row) {
        this.agentName = agentName;
        this.section = section;
        this.row = row;
    }
}
