/*
 * Callback receiving a ScrollView's new and previous horizontal and vertical scroll offsets.
 */
package com.meituan.android.cashier.widget;

import android.widget.ScrollView;

@FunctionalInterface
public interface ScrollChangedListener {

    void onScrollChanged(ScrollView view, int l, int t, int oldl, int oldt);
}
