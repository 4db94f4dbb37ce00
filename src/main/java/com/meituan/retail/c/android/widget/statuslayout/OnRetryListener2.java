package com.meituan.retail.c.android.widget.statuslayout;

/**
 * Hears the action of a status layout's status view (its empty view's button), or the retry button
 * of its failed view, whichever the page hears.
 */
public interface OnRetryListener2 {
    default void onStatusAction() {
    }

    /** The failed view's retry button (StatusLayoutBuilder.setRetryListener). */
    default void onRetry(android.view.View retryView) {
        onStatusAction();
    }
}
