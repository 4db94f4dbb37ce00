// Stand-in for the Shield SDK's ItemCallback (com.dianping.shield.node.itemcallbacks): the callbacks
// an item hands to the framework for its node. No caller in this tree uses any of its members.
package com.dianping.shield.node.itemcallbacks;

public interface ItemCallback {
}
