// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.itemcallbacks;

/** A page part that hands out the callbacks of its items. */
public interface ItemCallbackProvider {
}
