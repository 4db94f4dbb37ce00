/*
 * Callback that receives a tab's position and the view bound for it.
 */
package com.dianping.picassomodule.widget.tab;

import android.view.View;

public interface OnTabItemListener {
    void onItemBound(int position, View tabHolder);
}
