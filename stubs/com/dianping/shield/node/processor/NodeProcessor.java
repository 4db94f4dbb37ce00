// Stand-in for the Shield SDK's node processor (com.dianping.shield.node.processor): a step an
// environment adds to the chain that turns user items into display nodes.
package com.dianping.shield.node.processor;

public abstract class NodeProcessor extends NodeProcessor2 {
}
