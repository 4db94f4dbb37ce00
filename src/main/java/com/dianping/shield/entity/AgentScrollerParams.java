package com.dianping.shield.entity;

import com.dianping.agentsdk.framework.AgentInterface;

/** Where a page must scroll to: an agent's section and row, plus an offset in pixels. */
public class AgentScrollerParams {
    public AgentInterface agent;
    public int section;
    public int row;
    public int offset;
    public boolean isSmoothScroll;

    public static AgentScrollerParams toRow(AgentInterface agent, int section, int row) {
        AgentScrollerParams p = new AgentScrollerParams();
        p.agent = agent;
        p.section = section;
        p.row = row;
        return p;
    }

    public AgentScrollerParams setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public AgentScrollerParams setSmooth(boolean smooth) {
        this.isSmoothScroll = smooth;
        return this;
    }
}
