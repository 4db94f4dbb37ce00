// Stands in for the Shield page framework library (com.dianping.shield.feature), outside this tree.
package com.dianping.shield.feature;

/** A page container that tells how far its content has scrolled, in pixels. */
public interface ScrollOffsetProvider {
    int getScrollOffset();
}
