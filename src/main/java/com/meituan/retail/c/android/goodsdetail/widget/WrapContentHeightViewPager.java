/*
 * Lays out a pager whose height follows its first child instead of filling the space it is
 * offered, and whose touch paging can be switched off. onMeasure lets the superclass measure
 * first, then measures child index 0 with the pager's own specs. It passes that child to
 * resolveHeight, which combines the height spec with the child's measured height, and it keeps the
 * superclass width. setNoScroll sets the flag that both touch overrides check before they delegate
 * to the superclass.
 */
package com.meituan.retail.c.android.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valritor.widget.view.NovaViewPager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapContentHeightViewPager extends NovaViewPager {
    public static ChangeQuickRedirect patchRedirect;

    public WrapContentHeightViewPager(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "1bc2e78d1c90b6ae0304903039a0c2ce", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "1bc2e78d1c90b6ae0304903039a0c2ce", new Class[]{Context.class}, void.class);
            return;
        }
        noScroll = false;
    }

    /**
     * When true, touch events are neither intercepted nor handled, so swiping does not change
     * pages. It is false by default.
     */
    private boolean noScroll;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "077b43e691c59f88a2e3aa21292942c4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "077b43e691c59f88a2e3aa21292942c4", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
        noScroll = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "bb2b8aa9883e6a75f35a0f9489f71c7d", 4611686018427387904L, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "bb2b8aa9883e6a75f35a0f9489f71c7d", new Class[]{int.class, int.class}, void.class);
            return;
        }

        // The superclass pass sets the measured width, which is reused below when the height is
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the child at index 0 decides the height. Other pages may be taller or shorter and
        // are not considered.
        View view = getChildAt(0);
        if (null != view) {
            // The child is measured with the pager's own specs, so under AT_MOST it can report at
            // most the offered height.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int height = resolveHeight(heightMeasureSpec, view);
        int width   = getMeasuredWidth();

        setMeasuredDimension(width, height);
    }

    /**
     * Turns a height spec and a measured child into the final height. With no child the result is
     * 0 unless the spec is EXACTLY.
     */
    private int resolveHeight(int measureSpec, View view) {
        if (PatchProxy.isSupport(new Object[]{new Integer(measureSpec), view}, this, patchRedirect, false, "e57a7c3ea1440ee079d40ff01f415838", 4611686018427387904L, new Class[]{int.class, View.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(measureSpec), view}, this, patchRedirect, false, "e57a7c3ea1440ee079d40ff01f415838", new Class[]{int.class, View.class}, int.class);
        }
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the height
            int childHeight = 0;
            if (null != view) {
                childHeight = view.getMeasuredHeight();
            }
            // For example, AT_MOST 600 gives 400 for a 400 child and 600 for an 800 child.
            // UNSPECIFIED gives the child's height, and EXACTLY 300 gives 300 whatever the child
            // measures.
            if (specMode == MeasureSpec.AT_MOST) {
                //Can't be bigger than...
                result = Math.min(childHeight, specSize);
            } else {
                //Be whatever they want
                result = childHeight;
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "590ebdfe13ad2e97a2acedf4fd6d0756", 4611686018427387904L, new Class[]{MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "590ebdfe13ad2e97a2acedf4fd6d0756", new Class[]{MotionEvent.class}, boolean.class);
        }
        // Returning false without calling the superclass means the pager consumes no touches while
        // noScroll is set.
        if (!noScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, patchRedirect, false, "269328071d511512154dd59590237d3e", 4611686018427387904L, new Class[]{MotionEvent.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, patchRedirect, false, "269328071d511512154dd59590237d3e", new Class[]{MotionEvent.class}, boolean.class);
        }
        // Not intercepting leaves the gesture to the child views, so they still receive touches
        // while paging is disabled.
        if (!noScroll) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
