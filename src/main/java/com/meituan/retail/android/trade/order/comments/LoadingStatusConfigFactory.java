package com.meituan.retail.android.trade.order.comments;

import android.view.View;

/** The retry listener of the comment page's failed view: loads the comments again. */
public final class LoadingStatusConfigFactory {
    private LoadingStatusConfigFactory() {
    }

    public static View.OnClickListener create(OrderCommentsActivity activity) {
        return view -> OrderCommentsActivity.onRetryClick(activity, view);
    }
}
