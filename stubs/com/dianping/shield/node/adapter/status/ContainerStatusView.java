// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.adapter.status;

import android.graphics.Rect;

/** A view holding scrolling elements: the edges, on screen, its elements are measured against. */
public interface ContainerStatusView {
    Rect getContainerEdgeRect();
}
