// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.agentsdk.pagecontainer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dianping.agentsdk.framework.AgentPageContainer;
import com.dianping.shield.feature.ScrollOffsetProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A page container over a RecyclerView: its scroll listeners hear the list's scrolls, and the
 * offset is how far the list has scrolled from its top.
 */
public class ScrollablePageContainer implements AgentPageContainer, ScrollOffsetProvider {
    private final RecyclerView recyclerView;
    private final List<RecyclerView.OnScrollListener> listeners = new ArrayList<>();

    public ScrollablePageContainer(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public View getContainerView() {
        return recyclerView;
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        listeners.add(listener);
        recyclerView.addOnScrollListener(listener);
    }

    public void removeOnScrollListener(RecyclerView.OnScrollListener listener) {
        listeners.remove(listener);
        recyclerView.removeOnScrollListener(listener);
    }

    @Override
    public int getScrollOffset() {
        return recyclerView.computeVerticalScrollOffset();
    }
}
