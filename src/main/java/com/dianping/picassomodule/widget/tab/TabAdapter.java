/*
 * Contract for tab sources: a view per position, selection of one position, and the count.
 */
package com.dianping.picassomodule.widget.tab;

import android.view.View;

public interface TabAdapter<T> {
    View getTabView(int position);
    void selectTab(int position);
    int getCount();
}
