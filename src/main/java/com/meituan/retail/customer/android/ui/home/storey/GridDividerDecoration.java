/*
 * Draws grid lines between the items of a RecyclerView using a single Drawable. getItemOffsets
 * reserves the Drawable's intrinsic width to the right of each item and its intrinsic height below
 * it, and onDraw paints the Drawable into those gaps. Both methods rely on isLastRow and
 * isLastColumn, which work from the item's layout position and the span count from getSpanCount,
 * so the outer edges get no line. Any layout manager other than GridLayoutManager counts as one
 * column.
 */
package com.meituan.retail.customer.android.ui.home.storey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect sPatchRedirect;
    /**
     * One instance is shared by every item; onDraw moves it with setBounds before each draw.
     */
    private Drawable divider;

    public GridDividerDecoration(Context context, @DrawableRes int resId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(resId)}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(resId)}, this, sPatchRedirect, false, "");
        } else {
            // Loaded once at construction; its intrinsic sizes set the thickness of every line.
            this.divider = context.getResources().getDrawable(resId);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, sPatchRedirect, false, "");
            return;
        }
        // Horizontal gaps use the drawable's height and vertical gaps use its width.
        int inset = this.divider.getIntrinsicHeight();
        int right = this.divider.getIntrinsicWidth();
        int bottom = inset;
        // No right gap on the last column, no bottom gap on the last row
        if (isLastColumn(view, parent)) {
            right = 0;
        }
        if (isLastRow(view, parent)) {
            bottom = 0;
        }
        outRect.bottom = bottom;
        outRect.right = right;
    }

    private boolean isLastRow(View view, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{view, parent}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, parent}, this, sPatchRedirect, false, "")).booleanValue();
        }
        // This needs an adapter set on parent, because it reads the adapter's item count. For
        // example, with 6 items and 3 spans, itemCount - spanCount is 3, so positions 3, 4 and 5
        // count as the last row.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        // The second condition, pos <= itemCount - 1, excludes positions past the end of the
        // adapter.
        return pos >= itemCount - spanCount && itemCount + -1 >= pos;
    }

    private boolean isLastColumn(View view, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{view, parent}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, parent}, this, sPatchRedirect, false, "")).booleanValue();
        }
        // With 3 spans, positions 2, 5 and 8 give (pos + 1) % 3 == 0 and end their rows. With 1
        // span every item ends its row, so a plain list gets no vertical lines.
        return (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() + 1) % getSpanCount(parent) == 0;
    }

    private int getSpanCount(RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{parent}, this, sPatchRedirect, false, "")).intValue();
        }
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only GridLayoutManager has spans; any other layout manager falls back to 1.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, sPatchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, sPatchRedirect, false, "");
            return;
        }
        // Only the child views currently attached are drawn, not every adapter item.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!isLastRow(child, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                // Extending the line right by the divider width fills the corner where this
                // horizontal line meets the vertical line to the child's right.
                int right = child.getRight() + this.divider.getIntrinsicWidth() + params.rightMargin;
                // The line starts below the child's bottom margin, inside the bottom gap reserved
                // by getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }
        }
        for (int i2 = 0; i2 < childCount; i2++) {
            View child = parent.getChildAt(i2);
            if (!isLastColumn(child, parent)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The vertical line sits in the right gap reserved by getItemOffsets and spans
                // from the child's top margin to its bottom margin.
                int left = child.getRight() + params.rightMargin;
                int right = this.divider.getIntrinsicWidth() + left;
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }
        }
    }
}
