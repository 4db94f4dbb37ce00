package com.meituan.retail.c.android.widget;

import android.view.View;

/**
 * Hears when a sticky header view is shown over a list or hidden again.
 */
public interface VisibilityListener {

    void onStickyShown(View stickyView);

    void onStickyHidden(View stickyView);
}
