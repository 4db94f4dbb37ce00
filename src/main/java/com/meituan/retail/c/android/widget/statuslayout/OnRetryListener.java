package com.meituan.retail.c.android.widget.statuslayout;

import android.view.View;

/**
 * Hears the retry button of a status layout's failed view.
 */
public interface OnRetryListener {
    void onRetry(View retryView);
}
