// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.node.adapter;

import android.view.View;

/** Tells where an element of type T shows: the view it is painted in, if any. */
public interface ViewLocationProcessor<T> {
    T getElement();

    View getView();
}
