package com.meituan.retail.c.android.trade.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Draws each group of the cart on its background colour, with a margin above its first row and
 * below its last (rows without a decoration are drawn as they are).
 */
public class CartItemDecoration extends RecyclerView.ItemDecoration {
    private static final int EDGE_DP = 4;
    private SparseArray<DecorationInfo> decorations = new SparseArray<>();
    private final Paint paint = new Paint();

    /** The rows' decorations by adapter position. */
    public void setDecorations(SparseArray<DecorationInfo> decorations) {
        this.decorations = decorations;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        DecorationInfo info = decorations.get(parent.getChildAdapterPosition(view));
        if (info == null) {
            return;
        }
        int edge = (int) (EDGE_DP * view.getResources().getDisplayMetrics().density);
        outRect.top = info.type == 1 || info.type == 2 ? edge : 0;
        outRect.bottom = info.type == 1 || info.type == 4 ? edge : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            DecorationInfo info = decorations.get(parent.getChildAdapterPosition(child));
            if (info == null) {
                continue;
            }
            paint.setColor(color(info.backgroundColor));
            c.drawRect(child.getLeft(), child.getTop() - (info.type == 1 || info.type == 2 ? EDGE_DP : 0),
                    child.getRight(), child.getBottom() + (info.type == 1 || info.type == 4 ? EDGE_DP : 0), paint);
        }
    }

    private static int color(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }
}
