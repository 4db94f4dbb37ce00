// Stand-in for the Shield SDK's LinkType (com.dianping.agentsdk.framework): how a section joins the
// sections before and after it (joined sections share their dividers and gaps).
package com.dianping.agentsdk.framework;

public class LinkType {
    public enum Previous { DEFAULT, LINK_TO_PREVIOUS, DISABLE_LINK_TO_PREVIOUS }

    public enum Next { DEFAULT, LINK_TO_NEXT, DISABLE_LINK_TO_NEXT }
}
