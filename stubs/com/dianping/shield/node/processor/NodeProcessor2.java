// Stand-in for the Shield SDK's node processor base (com.dianping.shield.node.processor): one step of
// the chain that turns user items into display nodes. A step answers true when it consumed the data
// and the chain must stop.
package com.dianping.shield.node.processor;

import java.util.List;

public abstract class NodeProcessor2 {

    public abstract boolean canProcess(Object... obj);

    /** Runs the steps in order until one consumes the data; true when one did. */
    public static boolean runChain(List<? extends NodeProcessor2> chain, Object... obj) {
        for (NodeProcessor2 p : chain) {
            if (p.canProcess(obj)) return true;
        }
        return false;
    }
}
