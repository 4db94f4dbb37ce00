/*
 * Lays out children left to right, wrapping to a new row when a child would overflow the width,
 * with gaps read from styled attributes. onMeasure counts wrapped rows, stops at maxLines and
 * reports the full offered width with a height for the rows counted; onLayout then places every
 * child row by row from the measured sizes. Children past the capped height are still placed,
 * below the measured bounds. setData only stores the list and adds no children.
 */
package com.sankuai.conch.discount.search.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.conch.discount.DiscountResources;

import java.util.List;

public class AutoWrapHorizontalLayout extends ViewGroup {

    private List<String> items;
    private int horizontalDivider;
    private int verticalDivider;
    private int maxLines;

    public AutoWrapHorizontalLayout(Context context) {
        this(context, null);
    }

    public AutoWrapHorizontalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoWrapHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DiscountResources.StyleableRes.AutoWrapHorizontalLayout);
        // The fallbacks of 12 are raw pixels, not dp, and maxLines falls back to 2 rows.
        horizontalDivider = typedArray.getDimensionPixelSize(DiscountResources.StyleableRes.AutoWrapHorizontalLayout_horizontalDivider, 12);
        verticalDivider = typedArray.getDimensionPixelSize(DiscountResources.StyleableRes.AutoWrapHorizontalLayout_verticalDivider, 12);
        maxLines = typedArray.getInteger(DiscountResources.StyleableRes.AutoWrapHorizontalLayout_maxLines, 2);
        // Returns the array to the shared pool; it must not be read after this.
        typedArray.recycle();
    }

    public void setData(List<String> items) {
        this.items = items;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is taken regardless of mode, so the view always claims the full width it is
        // offered.
        int viewGroupWidth = MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int lineCount = 0;
        int eachLineWidth = 0;
        int totalHeight = 0;
        // count wrapped lines and stop growing the height once maxLines is reached
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Each child adds its width plus a trailing gap; e.g. width 300, gap 12, children 100
            // wide: 112, 224, then 336 wraps.
            eachLineWidth += childWidth + horizontalDivider;
            if (eachLineWidth >= viewGroupWidth) {
                // On overflow the current child opens the next row (336 becomes 112); on an exact
                // fit the row closes and the next starts empty at 0.
                eachLineWidth = eachLineWidth > viewGroupWidth ? childWidth + horizontalDivider : 0;
                lineCount++;
            }
            // Once two or more rows are counted, a partly filled last row is counted too.
            if (lineCount >= 2 && i == count - 1 && eachLineWidth > 0) {
                lineCount++;
            }
            // Breaking before the height update keeps the height at the last row below maxLines.
            if (lineCount >= maxLines) {
                break;
            }
            // Rows are assumed as tall as the current child: with lineCount 1, height 40 and gap
            // 12, 2 * 40 + 12 = 92.
            totalHeight = (lineCount + 1) * childHeight + verticalDivider * (lineCount);
        }
        setMeasuredDimension(viewGroupWidth, totalHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int viewGroupWidth = r - l;
        int offsetX = 0;
        int offsetY = 0;
        int lineCount = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Unlike onMeasure, the trailing gap is not counted here, only the child's own width.
            if (offsetX + childWidth > viewGroupWidth) {
                lineCount++;
                offsetX = 0;
                // Row tops come from the current child's height, so rows are treated as equal in
                // height.
                offsetY = (childHeight + verticalDivider) * lineCount;
            }
            child.layout(offsetX, offsetY, offsetX + childWidth, offsetY + childHeight);
            offsetX += childWidth + horizontalDivider;
        }
    }
}
