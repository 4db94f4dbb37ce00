/*
 * Lays out child views as square cells in a grid of four columns and sizes itself to show at most
 * two rows. onMeasure derives a cell width from the available width and the spacing, forces every
 * child to that square and gets the height from computeRowsHeight. onLayout then places each child
 * using getGridPosition and the measured width. Children are replaced directly through
 * setImagesData, while setImages hands URIs to the ImageGridHelper built over this layout. Each
 * method first offers the call to PatchProxy and skips its own body when the call is dispatched.
 */
package com.meituan.retail.c.android.trade.widget.gridview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.android.trade.order.comments.ImageGridHelper;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class NineGridlayout extends ViewGroup {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Gap between columns in pixels. The two-argument constructor sets it through dp2px; the
     * one-argument constructor keeps 5.
     */
    private int horizontalSpacing;
    /**
     * Gap added after each row, the last row included, both in the measured height and in the row
     * offsets.
     */
    private int verticalSpacing;
    /**
     * columnCount and maxRows are fixed at 4 and 2 by both constructors, and no method here
     * changes them.
     */
    private int columnCount;
    private int maxRows;
    private ImageGridHelper gridHelper;

    public NineGridlayout(Context context) {

        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "73ab93b80f9b05977a47805fad873ed6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "73ab93b80f9b05977a47805fad873ed6", new Class[]{Context.class}, Void.TYPE);
        } else {
            // The one-argument constructor keeps these raw pixel spacings.
            horizontalSpacing = 5;
            verticalSpacing = 5;
            columnCount = 4;
            maxRows = 2;
            gridHelper = new ImageGridHelper(this);
        }
    }

    public NineGridlayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "4f9f38ddd75e22aea3dcea405c29fd6f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "4f9f38ddd75e22aea3dcea405c29fd6f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Repeats the one-argument defaults, then overwrites both spacings with
            // DensityUtils.dp2px values for 3 and 10.
            horizontalSpacing = 5;
            verticalSpacing = 5;
            columnCount = 4;
            maxRows = 2;
            gridHelper = new ImageGridHelper(this);
            horizontalSpacing = DensityUtils.dp2px(context, 3.0f);
            verticalSpacing = DensityUtils.dp2px(context, 10.0f);
        }
    }


    /**
     * Passes the list and size straight to gridHelper, which was constructed with this layout.
     */
    public void setImages(ArrayList<Uri> urls, int size) {
        if (PatchProxy.isSupport(new Object[]{urls, new Integer(size)}, this, patchRedirect, false, "225922e4bcc111adef661c929f7b1ecb", 4611686018427387904L, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urls, new Integer(size)}, this, patchRedirect, false, "225922e4bcc111adef661c929f7b1ecb", new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.gridHelper.setImages(urls, size);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "59c316fe827ac88ffe38754a04d1a426", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "59c316fe827ac88ffe38754a04d1a426", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // super.onMeasure records a provisional size that setMeasuredDimension below replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Splits the width over columnCount cells and columnCount - 1 gaps, rounding down. For
        // example, width 400 and spacing 6 give (400 - 18) / 4 = 95.
        int cellWidth = (width - horizontalSpacing * (columnCount - 1)) / columnCount;
        int count = getChildCount();
        View child = null;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child != null) {
                // Passing cellWidth as the child dimension makes getChildMeasureSpec return
                // EXACTLY cellWidth in every parent mode, so each child is forced to a square of
                // that side.
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, cellWidth),
                        getChildMeasureSpec(heightMeasureSpec, 0, cellWidth));
            }
        }
        // Row pitch is cellWidth plus verticalSpacing, so the height includes a gap below the last
        // row too: with 95 + 20 per row, two rows give 230.
        int height = computeRowsHeight(cellWidth + verticalSpacing);
        // resolveSize lets an EXACTLY parent size, or an AT_MOST size smaller than the computed
        // one, override it; UNSPECIFIED keeps the computed value.
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Rounds the child count up to whole rows, then caps the result at maxRows. For example, 5
     * children in 4 columns give (5 - 1) / 4 + 1 = 2 rows, while 9 children give 3 rows, capped to
     * 2. No children gives a height of 0.
     */
    private int computeRowsHeight(int rowHeight) {

        if (PatchProxy.isSupport(new Object[]{new Integer(rowHeight)}, this, patchRedirect, false, "08acef41bc0e1e433ea3bc604c911e32", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(rowHeight)}, this, patchRedirect, false, "08acef41bc0e1e433ea3bc604c911e32", new Class[]{Integer.TYPE}, Integer.TYPE);
        } else {
            int height = 0;
            int count = getChildCount();

            if (count == 0) return height;

            int rows = (count - 1) / columnCount + 1;
            if (rows > maxRows) {
                height = rowHeight * maxRows;
            } else {
                height = rowHeight * rows;
            }
            return height;
        }
    }

    /**
     * Ignores the bounds it is given. layoutChildren positions the children relative to this
     * view's own origin, using the measured width.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, "909c751ee175ba6cf86c7c6fde246429", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, "909c751ee175ba6cf86c7c6fde246429", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            layoutChildren();
        }
    }


    private void layoutChildren() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3e40af780a81c726184889c915b639a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3e40af780a81c726184889c915b639a9", new Class[0], Void.TYPE);
            return;
        }
        int count = getChildCount();

        // Computes the cell width the same way as onMeasure, but from the measured width, which
        // resolveSize may have changed from the spec size, so the cells match the final width.
        int cellWidth = (getMeasuredWidth() - horizontalSpacing * (columnCount - 1)) / columnCount;
        int i = 0;
        View child = null;

        for (i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child != null) {
                // Cells are stepped by cellWidth plus the spacing. Child 5 lands at row 1, column
                // 1, so with cell 95, horizontal gap 6 and vertical gap 20, its top-left corner is
                // (101, 115). Children beyond maxRows rows are still placed, below the measured
                // height.
                int[] xy = getGridPosition(i);
                int l = (cellWidth + horizontalSpacing) * xy[1];
                int t = (cellWidth + verticalSpacing) * xy[0];
                child.layout(l, t, l + cellWidth, t + cellWidth);
            }
        }
    }

    /**
     * @return [row ,column]
     */
    private int[] getGridPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "f951638c35f93b24c38416633fb23ff9", 4611686018427387904L, new Class[]{Integer.TYPE}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "f951638c35f93b24c38416633fb23ff9", new Class[]{Integer.TYPE}, int[].class);
        } else {
            // Row-major order: position 6 with 4 columns gives row 1, column 2.
            return new int[]{position / columnCount, position % columnCount};
        }
    }

    /**
     * Replaces every child with the given views in list order, which fills the grid row by row. A
     * null or empty list just clears the grid. A view that already has a parent makes addView
     * throw IllegalStateException, so the caller must detach it first.
     */
    public void setImagesData(List<View> lists) {
        if (PatchProxy.isSupport(new Object[]{lists}, this, patchRedirect, false, "fbd5728f881ea0191bba67f58d910ab2", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lists}, this, patchRedirect, false, "fbd5728f881ea0191bba67f58d910ab2", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.removeAllViews();
        if (lists == null || lists.isEmpty()) {
            return;
        }
        for (View iv : lists) {
            addView(iv);
        }
    }
}
