package com.meituan.retail.c.android.goodsdetail.ui.questions.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row of cards that scrolls sideways: a horizontal RecyclerView with the adapter given, the same
 * margin between cards and the same padding at both ends.
 */
public class RecyclerAdapterLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private int itemMargin;

    public RecyclerAdapterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setClipToPadding(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = itemMargin;
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getRecyclerAdapter() {
        return recyclerView.getAdapter();
    }

    /** The space between two cards, in pixels. */
    public void setItemMargin(int margin) {
        itemMargin = margin;
        recyclerView.invalidateItemDecorations();
    }

    /** The space before the first card and after the last, in pixels. */
    public void setPadding(int padding) {
        recyclerView.setPadding(padding, 0, padding, 0);
    }
}
