// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.component.utils;

import android.view.View;

import com.dianping.shield.component.entity.LayoutMetrics;

/** The listeners a scrolling row calls with the metrics of the item or row concerned. */
public final class ScrollEventListeners {
    private ScrollEventListeners() {
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, LayoutMetrics metrics);

        void onItemDeselect(View view, LayoutMetrics metrics);
    }

    public interface OnScrollStateListener {
        void onScrollStart(View view, LayoutMetrics metrics);

        void onScrollEnd(View view, LayoutMetrics metrics);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(View view, LayoutMetrics metrics);
    }
}
