// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.adapter.status;

import com.dianping.shield.entity.ScrollDirection;

/** Hears a view come on screen and leave it while the list scrolls. */
public interface ScrollStatusListener {
    void onAppear(ScrollDirection direction, Object info);

    void onDisappear(ScrollDirection direction, Object lastCellIdentifier);
}
