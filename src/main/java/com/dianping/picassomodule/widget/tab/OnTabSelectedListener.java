/*
 * Callback told whether a given source object became selected or unselected.
 */
package com.dianping.picassomodule.widget.tab;

public interface OnTabSelectedListener {
    void onSelected(Object source, boolean selected);
}
