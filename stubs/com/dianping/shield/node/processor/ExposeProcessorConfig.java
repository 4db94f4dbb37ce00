// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.processor;

/** Settings of an expose processor: whether only a fully visible item counts as appeared. */
public class ExposeProcessorConfig {
    public boolean fullyVisibleOnly;
}
