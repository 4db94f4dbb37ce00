// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.bridge;

/** Settings of the bridge between a page and its host. */
public class BridgeConfig {
    public boolean debuggable;
}
