package com.dianping.shield.node.cellnode;

import com.dianping.agentsdk.framework.LinkType;
import com.dianping.shield.expose.ExposeManager;

/**
 * The agent-level defaults a section starts from: the title shown in its header and footer, the
 * default links to the sections around it, and the expose manager of the agent.
 */
public class SectionDivider {
    public String text;
    public LinkType.Previous previousLink;
    public LinkType.Next nextLink;
    public ExposeManager exposeManager;
}
