package com.meituan.retail.c.android.trade.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Builds a decoration that spaces the rows of one view type (a layout) from the row before them. */
public class ItemDecorationBuilder {

    /** A gap of space pixels above each row of the view type that follows another row, drawn with the divider when given. */
    public RecyclerView.ItemDecoration build(final int viewType, @Nullable final Drawable divider, final int space) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                int position = holder.getAdapterPosition();
                if (holder.getItemViewType() == viewType && position > 0) {
                    outRect.top = space;
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (divider == null) {
                    return;
                }
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                    if (holder.getItemViewType() == viewType && holder.getAdapterPosition() > 0) {
                        divider.setBounds(child.getLeft(), child.getTop() - space, child.getRight(), child.getTop());
                        divider.draw(c);
                    }
                }
            }
        };
    }
}
