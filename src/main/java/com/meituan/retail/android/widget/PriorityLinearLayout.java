/*
 * A horizontal ViewGroup that shows, in one row, as many of its children as fit, chosen by
 * priority. During measure, only children that implement Prioritized can be shown. Each measure
 * copies their positions and priorities into a reusable LayoutItem array, sorts it by priority,
 * measures the children in that order until one no longer fits, and marks the rest GONE. onLayout
 * then places the visible children in child-index order, spaced by spaceWidth and centred
 * vertically. spaceWidth comes from the layout XML attribute or from setSpaceWidth.
 */
package com.meituan.retail.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PriorityLinearLayout extends ViewGroup {
    public static ChangeQuickRedirect quickRedirect;
    protected int spaceWidth;
    // Scratch array reused across measures. It may be longer than the child count, and only its
    // first prioritizedChildCount entries are valid after each onMeasure.
    private LayoutItem[] items;

    public PriorityLinearLayout(final Context context) {
        super(context);
        Object[] paramArrayOfObject = {context};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "a4ac186b660d668002d5f55c355a9702", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "a4ac186b660d668002d5f55c355a9702");
            return;
        }
        this.init(context, null);
    }

    public PriorityLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Object[] paramArrayOfObject = {context, attrs};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "31031726c5932a51a2030a42b014ab49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "31031726c5932a51a2030a42b014ab49");
            return;
        }
        this.init(context, attrs);
    }

    public PriorityLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] paramArrayOfObject = {context, attrs, defStyleAttr};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "932ca20227bad83cd3d95ba74db9fd79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "932ca20227bad83cd3d95ba74db9fd79");
            return;
        }
        this.init(context, attrs);
    }

    @TargetApi(21)
    public PriorityLinearLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Object[] paramArrayOfObject = {context, attrs, defStyleAttr, defStyleRes};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "55a2bf7e6236dadac7870d78fdbc03e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "55a2bf7e6236dadac7870d78fdbc03e9");
            return;
        }
        this.init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        Object[] paramArrayOfObject = {context, attrs};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "aecd57e9faf9796872bbb955ec7e3db2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "aecd57e9faf9796872bbb955ec7e3db2");
            return;
        }
        // Without attributes, as with the one-argument constructor, spaceWidth stays 0.
        if (attrs == null) {
            return;
        }
        final TypedArray array = context.obtainStyledAttributes(attrs, ControlsResources.ControlsStyleable.maicai_controls_PriorityLinearLayout);
        try {
            this.spaceWidth = array.getDimensionPixelSize(ControlsResources.ControlsStyleable.maicai_controls_PriorityLinearLayout_maicai_controls_priorityLinearLayoutSpacing, 0);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading the dimension
            // throws.
            array.recycle();
        }
    }

    private void ensureItems(final int count) {
        Object[] paramArrayOfObject = {count};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "daf9989114c763e1e2c6ea4f33bc5c3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "daf9989114c763e1e2c6ea4f33bc5c3e");
            return;
        }
        // Zero or negative counts leave items as it is, possibly null; onMeasure returns before
        // this call when there are no children.
        if (count <= 0) {
            return;
        }
        // Grows to 1.5 times the requested count, for example 5 children give 5 + 2 = 7 items. The
        // old array is dropped, not copied, since onMeasure rewrites every entry it reads before
        // sorting.
        if (this.items == null || count > this.items.length) {
            final int newCount = count + (count >> 1);
            final LayoutItem[] newItems = new LayoutItem[newCount];
            for (int i = 0; i < newCount; i++) {
                newItems[i] = new LayoutItem();
            }
            this.items = newItems;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setSpaceWidthInternal(final int spaceWidth) {
        this.spaceWidth = spaceWidth;
    }

    public void setSpaceWidth(final int spaceWidth) {
        Object[] paramArrayOfObject = {spaceWidth};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "04f77c25d56c076890e9864930ac9025", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "04f77c25d56c076890e9864930ac9025");
            return;
        }
        // An unchanged value skips requestLayout.
        if (this.spaceWidth == spaceWidth) {
            return;
        }
        this.setSpaceWidthInternal(spaceWidth);
        this.requestLayout();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        Object[] paramArrayOfObject = {widthMeasureSpec, heightMeasureSpec};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "5ef4220436a6ef201464d62bf4b2af72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "5ef4220436a6ef201464d62bf4b2af72");
            return;
        }
        if (this.getChildCount() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Width left for children after padding; it is also reported as this view's own width
        // below.
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingRight() - this.getPaddingLeft();
        int totalWidth = 0;

        final int childCount = this.getChildCount();
        this.ensureItems(childCount);

        int prioritizedChildCount = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = this.getChildAt(i);
            // Prioritized children are made VISIBLE again on every measure, so a child hidden by
            // an earlier pass gets another chance. Any other child is always GONE.
            if (child instanceof Prioritized) {
                final Prioritized prioritized = (Prioritized) child;
                LayoutItem.setPosition(this.items[prioritizedChildCount], i);
                LayoutItem.setPriority(this.items[prioritizedChildCount], prioritized.getPriority());
                prioritizedChildCount++;
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }

        if (prioritizedChildCount <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Sorted by ascending priority, so the lowest value is measured and kept first.
        // Arrays.sort on objects is stable, so equal priorities keep child order. Only the filled
        // prefix is sorted.
        Arrays.sort(this.items, 0, prioritizedChildCount);

        int maxHeight = 0;
        int count = 0;

        // fill the row in priority order until a child no longer fits
        for (int i = 0; i < prioritizedChildCount; i++) {
            final View child = this.getChildAt(LayoutItem.getPosition(this.items[i]));
            LayoutParams lp = child.getLayoutParams();
            // Each child is measured against the full parent spec minus padding, not against the
            // width still left in the row.
            child.measure(
                    getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

            // Spacing goes before every kept child except the first.
            if (i > 0) {
                totalWidth += this.spaceWidth;
            }
            // A child that would reach or pass availableWidth stops the loop, and every
            // lower-priority child is dropped, even one narrow enough to fit. Example: with
            // availableWidth 100, spaceWidth 10 and widths 40, 30, 30 in priority order, 40 fits,
            // then 50 + 30 = 80 fits, then 90 + 30 = 120 breaks, so only two show.
            if (totalWidth + child.getMeasuredWidth() >= availableWidth) {
                break;
            }

            count++;
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }

        // Children past the cut, taken in priority order, are hidden so that onLayout skips them.
        for (int i = count; i < prioritizedChildCount; i++) {
            this.getChildAt(LayoutItem.getPosition(this.items[i])).setVisibility(GONE);
        }

        // Height is the tallest kept child, without vertical padding; resolveSize lets an exact
        // spec override either value.
        setMeasuredDimension(resolveSize(availableWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    public void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        Object[] paramArrayOfObject = {new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b};
        ChangeQuickRedirect arrayOfObject = quickRedirect;
        if (PatchProxy.isSupport(paramArrayOfObject, this, arrayOfObject, false, "3410d3e516fb3719b78d340b0af9904b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(paramArrayOfObject, this, arrayOfObject, false, "3410d3e516fb3719b78d340b0af9904b");
            return;
        }

        // Placement starts at x 0 and follows child index, not priority, so kept children appear
        // in their XML order.
        int left = 0;
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Centred vertically and clamped at 0 when a child is taller than this view. Example:
            // a height of 40 and a child of 30 give top 5 and bottom 35.
            int top = (this.getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            if (top < 0) {
                top = 0;
            }
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), bottom);
            left += this.spaceWidth + child.getMeasuredWidth();
        }
    }

    // Implemented by children that take part in the layout. A lower value is kept earlier when
    // space runs out.
    public interface Prioritized {

        int getPriority();

    }

    // Pairs a child index with its priority, so the array can be sorted without reordering the
    // children themselves.
    public static class LayoutItem implements Comparable {

        private int position;
        private int priority;

        private LayoutItem() {
        }

        public static int getPosition(final LayoutItem item) {
            return item.position;
        }

        /**
         * Both setters return the value they store.
         */
        public static int setPosition(final LayoutItem item, final int position) {
            item.position = position;
            return position;
        }

        public static int setPriority(final LayoutItem item, final int priority) {
            item.priority = priority;
            return priority;
        }

        @Override
        public int compareTo(@NonNull final Object another) {
            if (!(another instanceof LayoutItem)) {
                // Any object that is not a LayoutItem sorts as greater.
                return 1;
            }
            return this.priority - ((LayoutItem) another).priority;
        }
    }
}
