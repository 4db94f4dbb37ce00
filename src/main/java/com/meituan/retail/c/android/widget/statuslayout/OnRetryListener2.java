package com.meituan.retail.c.android.widget.statuslayout;

/**
 * Hears the action of a status layout's status view (its empty view's button).
 */
public interface OnRetryListener2 {
    void onStatusAction();
}
