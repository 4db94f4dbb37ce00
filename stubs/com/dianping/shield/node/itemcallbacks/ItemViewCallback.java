// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.itemcallbacks;

import android.view.View;

import com.dianping.shield.node.cellnode.CellNode;

/** Hears a tap on an item's view, with the item's data and its node. */
public interface ItemViewCallback {
    void onItemClick(View view, Object data, CellNode cellNode);
}
