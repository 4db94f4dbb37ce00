package com.meituan.retail.c.android.category.components.search.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spaces the goods cells of a two-column list: a gap between the columns and under each row. */
public class GoodsItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = (int) (4 * view.getResources().getDisplayMetrics().density);
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof android.support.v7.widget.GridLayoutManager.LayoutParams
                && ((android.support.v7.widget.GridLayoutManager.LayoutParams) params).getSpanSize() == 1) {
            int column = ((android.support.v7.widget.GridLayoutManager.LayoutParams) params).getSpanIndex();
            outRect.set(column == 0 ? 0 : gap, 0, column == 0 ? gap : 0, gap * 2);
        }
    }
}
