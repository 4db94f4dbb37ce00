/*
 * Linear layout manager whose smooth scrolls run at an adjustable time per pixel, held in
 * scrollSpeed and set by the two speed methods. Each smoothScrollToPosition builds a new scroller
 * that reads the current field, so a speed change applies to the next scroll.
 */
package com.meituan.retail.c.android.ui.detail;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    private Context context;
    /**
     * Milliseconds per pixel before division by density. The default of 25 on a density-2 screen
     * gives 12.5 ms per pixel, and larger values scroll more slowly.
     */
    private float scrollSpeed = 25.0f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }


    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates to the layout manager so the scroller knows which direction to
                        // move.
                        return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return scrollSpeed / displayMetrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 设置中速滑动
     */
    public void setMediumScrollSpeed() {
        // Multiplying by density cancels the division in calculateSpeedPerPixel, giving 0.3 ms per
        // pixel on any screen.
        scrollSpeed = 0.3F * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 设置高速滑动
     */
    public void setSlowScrollSpeed() {
        // Gives 0.03 ms per pixel on any screen, a tenth of the per-pixel time set by
        // setMediumScrollSpeed.
        scrollSpeed = 0.03F * context.getResources().getDisplayMetrics().density;
    }
}
