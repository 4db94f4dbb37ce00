// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.monitor;

/** A page that names itself for analytics. */
public interface GAInfoProvider {
    ShieldGAInfo getShieldGAInfo();
}
