/*
 * Holds a tab's view together with its page index and tab index; all three fields are public and
 * mutable.
 */
package com.dianping.picassomodule.widget.tab;

import android.view.View;

public class TabViewHolder {
    public int pageIndex;
    public int tabIndex;
    public View view;

    public TabViewHolder(View view, int pageIndex, int tabIndex) {
        this.view = view;
        this.pageIndex = pageIndex;
        this.tabIndex = tabIndex;
    }
}
