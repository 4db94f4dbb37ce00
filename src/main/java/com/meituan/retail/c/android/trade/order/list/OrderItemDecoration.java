package com.meituan.retail.c.android.trade.order.list;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The gap below each order of the list; while the list shows search results the orders follow
 * each other without one.
 */
class OrderItemDecoration extends RecyclerView.ItemDecoration {
    private final int gap;
    private boolean loading;

    OrderItemDecoration(Context context) {
        gap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    /** True when the state changed. */
    boolean setLoading(boolean loading) {
        boolean changed = this.loading != loading;
        this.loading = loading;
        return changed;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, loading ? 0 : gap);
    }
}
