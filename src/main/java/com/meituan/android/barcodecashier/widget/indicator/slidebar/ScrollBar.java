package com.meituan.android.barcodecashier.widget.indicator.slidebar;

import android.view.View;

/**
 * The bar an indicator draws under (or behind) its selected tab: its view, size, where it sits, and
 * the page-scroll callback.
 */
public interface ScrollBar {
    /**
     * Where the bar sits in the tab: at its top or bottom, or behind its content.
     */
    enum Gravity {
        TOP, BOTTOM, CENTENT_BACKGROUND
    }

    View getView();

    int getWidth(int scrollBarHeight);

    int getHeight(int totalScollBarSpace);

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
