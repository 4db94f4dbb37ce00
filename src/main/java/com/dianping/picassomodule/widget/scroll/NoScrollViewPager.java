/*
 * Wraps BaseScrollContainer so touch scrolling can be switched off, and makes its height follow
 * its tallest child. setUserScrollEnabled writes the userScrollEnabled flag that
 * onInterceptTouchEvent and onTouchEvent both read. When the flag is false, both return false, so
 * touches are neither taken from children nor consumed here; when it is true, both defer to the
 * base class. The constructors and overridden methods first ask PatchProxy whether the static
 * changeQuickRedirect handles the call; if it does, they hand the call to accessDispatch and skip
 * their own body.
 */
package com.dianping.picassomodule.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScrollViewPager extends BaseScrollContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on every touch event. It becomes true when the two-argument constructor finishes
     * normally, which the one-argument constructor reaches through this(context, null).
     */
    protected boolean userScrollEnabled;

    public NoScrollViewPager(Context context) {
        // The PatchProxy check that follows runs only after the delegated constructor has already
        // initialised the view.
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            // Returning here also skips enabling scrolling, so the flag keeps its field default of
            // false.
            return;
        }
        userScrollEnabled = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height becomes the tallest child's unconstrained height
        int newHeight = 0;
        // With no children the loop does nothing and the height stays 0.
        for (int i = 0; i < getChildCount(); i++) {
            View child = this.getChildAt(i);
            // Each child gets this view's own width spec but an UNSPECIFIED height, so it reports
            // its natural height instead of one capped by the parent's height spec.
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            // Keeps the maximum: children measuring 120 and 200 give newHeight 200.
            if (h > newHeight)
                newHeight = h;
        }

        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight,
                MeasureSpec.EXACTLY));
    }

    /**
     * Takes effect from the next touch event; nothing is re-laid out or cancelled here.
     */
    public void setUserScrollEnabled(boolean enabled) {
        userScrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        Object[] args = {arg0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        // When enabled, the base class decides whether to intercept; when disabled, nothing is
        // intercepted, so children receive the whole gesture.
        if (userScrollEnabled)
            return super.onInterceptTouchEvent(arg0);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Object[] args = {ev};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        // When disabled, the event is reported as not handled, so the base class's touch scrolling
        // never sees it.
        if (userScrollEnabled)
            return super.onTouchEvent(ev);
        return false;
    }
}
