// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.itemcallbacks;

import com.dianping.shield.entity.ExposeInfo2;
import com.dianping.shield.entity.ExposeScope;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.cellnode.CellNode;

/** Hears an item come on screen and leave it, at each expose scope, with the scroll direction. */
public interface ItemScrollExposeCallback {
    void onAppear(ExposeScope scope, ScrollDirection direction, Object item, CellNode cellNode, ExposeInfo2 exposeInfo);

    void onDisappear(ExposeScope scope, ScrollDirection direction, Object item, CellNode cellNode, ExposeInfo2 exposeInfo);
}
