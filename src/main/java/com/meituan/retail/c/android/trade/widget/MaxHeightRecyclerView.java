/*
 * Limits how tall a RecyclerView is measured. The three constructors chain down to the one that
 * reads a maxHeight dimension from the layout attributes, and setMaxHeight can overwrite that
 * value later. Whenever the value is positive, onMeasure swaps the parent's height spec for an
 * AT_MOST spec of that value. Each method first asks PatchProxy.isSupport whether a redirect is
 * registered; if so, it hands its arguments to PatchProxy.accessDispatch instead of running its
 * own body.
 */
package com.meituan.retail.c.android.trade.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaxHeightRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height limit in pixels; zero or a negative value means no limit, and -1 is what the
     * constructor stores when the attribute is absent.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b129c782cf7a975b050ec45ae3106347", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b129c782cf7a975b050ec45ae3106347", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0c8a239116531da2c2ea82cd3ad675d6", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0c8a239116531da2c2ea82cd3ad675d6", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "14fab39c1786cfcdc6e068962de07666", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "14fab39c1786cfcdc6e068962de07666", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            // Returning here skips the attribute read, so maxHeight keeps its Java default of 0
            // and onMeasure passes the parent's spec through unchanged.
            return;
        }
        maxHeight = -1;
        TypedArray a = context.obtainStyledAttributes(attrs, TradeResources.Styleable.MaxHeightRecyclerView);
        // getDimension returns pixels as a float that is truncated here, so 120.7px becomes 120;
        // the -1 default keeps the list unlimited.
        maxHeight = (int) a.getDimension(TradeResources.Styleable.MaxHeightRecyclerView_maxHeight, -1);
        a.recycle();
    }

    /**
     * The new value is read on the next measure pass; nothing here requests one, so a list already
     * on screen keeps its size until something else triggers layout.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "a7daae257a48b200837cb6dc1138e1ca", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "a7daae257a48b200837cb6dc1138e1ca", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The parent's height spec is replaced, not combined with the limit: with maxHeight
            // 400 and a parent offering either EXACTLY 600 or AT_MOST 300, the list is measured
            // under AT_MOST 400 in both cases and ends up between its content height and 400.
            heightMeasureSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
