/*
 * A FrameLayout that first measures itself normally and then re-measures every child against one
 * exact height taken from its second child. The layout's own measured size comes from the normal
 * FrameLayout pass and is not changed afterwards; only the children's sizes are redone. The
 * constructors that take an AttributeSet call initLayout unless PatchProxy takes the call.
 */
package com.dianping.picassomodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PMMaskBackgroundLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PMMaskBackgroundLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2020b7277b7d53606c6991c9fdee12e7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2020b7277b7d53606c6991c9fdee12e7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public PMMaskBackgroundLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "51b7cfe369ff67c420aeb5b12d7db41d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "51b7cfe369ff67c420aeb5b12d7db41d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initLayout(context, attributeSet);
        }
    }

    public PMMaskBackgroundLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "68356c89b06717d7c60c3ad2883ae2ec", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "68356c89b06717d7c60c3ad2883ae2ec", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initLayout(context, attributeSet);
        }
    }

    private void initLayout(Context context, AttributeSet attributeSet) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // contentHeight stays 0 when there are fewer than two children, and the exact-0 spec then
        // constrains every child.
        int contentHeight = 0;
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "08063952d53dc47f0b8f541b8855a018", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "08063952d53dc47f0b8f541b8855a018", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The normal pass has to come first, because the second child's measured height read below
        // exists only after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = null;
        // every child takes the measured height of the second child
        if (1 < getChildCount()) {
            view = getChildAt(1);
            if (!(view instanceof PMWrapperPicassoView)) {
            }
            contentHeight = view.getMeasuredHeight();
        }
        // For example, a second child measured at 240 px yields EXACTLY 240, and the loop that
        // follows re-measures the second child as well.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (view instanceof PMWrapperPicassoView) {
            }
            // measureChild treats this spec as the parent's limit, so each child's own layout
            // params decide its final height: match_parent gets exactly contentHeight, and
            // wrap_content gets at most that.
            measureChild(view, widthMeasureSpec, makeMeasureSpec);
        }
    }
}
