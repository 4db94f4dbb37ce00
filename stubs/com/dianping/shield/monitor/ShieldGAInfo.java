// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.monitor;

/** The analytics page name of a Shield page. */
public class ShieldGAInfo {
    private final String pageName;

    public ShieldGAInfo(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
