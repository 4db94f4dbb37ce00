// Stands in for the retail widget library's sticky-header decoration (package not in the tree):
// leaves room above the first row of each header id and draws that header there, and keeps the
// header of the top row pinned at the top of the list.
package com.meituan.retail.c.android.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.meituan.retail.c.android.widget.decoration.callback.StickyHeaderCallback;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderCallback callback;
    private final int headerHeight;

    private StickyHeaderDecoration(StickyHeaderCallback callback, int headerHeight) {
        this.callback = callback;
        this.headerHeight = headerHeight;
    }

    /** Whether the row at the position is the first of its header. */
    public boolean isFirstOfHeader(int position) {
        return position == 0 || !TextUtils.equals(callback.getHeaderId(position), callback.getHeaderId(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, position != RecyclerView.NO_POSITION && isFirstOfHeader(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstOfHeader(position))) {
                continue;
            }
            int top = i == 0 ? 0 : child.getTop() - headerHeight;
            drawHeader(canvas, parent, callback.createHeaderView(position), top);
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, View header, int top) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, width, headerHeight);
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }

    public static class Builder {
        private final StickyHeaderCallback callback;
        private int headerHeight;

        private Builder(StickyHeaderCallback callback) {
            this.callback = callback;
        }

        public static Builder create(StickyHeaderCallback callback) {
            return new Builder(callback);
        }

        public Builder setHeaderHeight(int height) {
            this.headerHeight = height;
            return this;
        }

        public StickyHeaderDecoration build() {
            return new StickyHeaderDecoration(callback, headerHeight);
        }
    }
}
