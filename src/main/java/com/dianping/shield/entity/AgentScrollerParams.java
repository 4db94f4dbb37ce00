package com.dianping.shield.entity;

import com.dianping.agentsdk.framework.AgentInterface;

/** Where a page must scroll to: an agent's section and row, plus an offset in pixels. */
public class AgentScrollerParams {
    public AgentInterface agent;
    public int section;
    public int row;
    public int offset;
    public boolean isSmoothScroll;
    public boolean needAutoOffset;
    public ScrollScope scope = ScrollScope.ROW;

    /** What a scroll aims at: the page top, an agent, one of its sections or a row. */
    public enum ScrollScope { PAGE, AGENT, SECTION, ROW }

    public static AgentScrollerParams toPageTop() {
        AgentScrollerParams p = new AgentScrollerParams();
        p.scope = ScrollScope.PAGE;
        return p;
    }

    public static AgentScrollerParams toAgent(AgentInterface agent) {
        AgentScrollerParams p = toRow(agent, 0, 0);
        p.scope = ScrollScope.AGENT;
        return p;
    }

    public static AgentScrollerParams toSection(AgentInterface agent, int section) {
        AgentScrollerParams p = toRow(agent, section, 0);
        p.scope = ScrollScope.SECTION;
        return p;
    }

    public AgentScrollerParams setNeedAutoOffset(boolean needAutoOffset) {
        this.needAutoOffset = needAutoOffset;
        return this;
    }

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
