// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.itemcallbacks;

import com.dianping.shield.entity.ExposeInfo2;
import com.dianping.shield.node.cellnode.CellNode;

/** Hears that an item was on screen long enough to count as exposed. */
public interface ItemExposeCallback {
    void onExpose(Object data, int position, CellNode cellNode, ExposeInfo2 exposeInfo);
}
