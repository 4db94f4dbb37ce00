/*
 * Each call passes the layout that raised it, so one listener can serve several layouts; scroll
 * moves report both the new and the old offset.
 */
package com.meituan.android.mrn.component.listview;

/**
 * Callback for pull-to-refresh state and position changes.
 */
public interface MRNListPullCallback {
    void onStateChanged(MRNListPullToRefreshBaseLayout mrnListPullToRefreshBaseLayout, int spinnerState);

    void onPositionChanged(MRNListPullToRefreshBaseLayout mrnListPullToRefreshBaseLayout, int newScroll, int oldScroll);
}
