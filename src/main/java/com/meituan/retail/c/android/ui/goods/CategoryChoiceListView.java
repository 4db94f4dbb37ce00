/*
 * A ListView whose height is capped at 358dp, converted to pixels for the current screen density
 * when the list is measured. Each constructor runs super first, then lets PatchProxy take over
 * when isSupport reports a patch for that signature. Otherwise it stores the context, which
 * onMeasure later needs for the dp-to-pixel conversion.
 */
package com.meituan.retail.c.android.ui.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.android.common.util.display.DisplayUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryChoiceListView extends ListView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Kept only so onMeasure can turn 358dp into pixels; if a patch takes over a constructor, that
     * constructor returns before this field is set.
     */
    private Context context;

    public CategoryChoiceListView(Context context) {
        super(context);
        // When a patch applies, the call is dispatched and the constructor returns early, skipping
        // the assignment below.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ed2d6f31ec072304005b8acdd2da68de", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ed2d6f31ec072304005b8acdd2da68de", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    public CategoryChoiceListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, quickRedirect, false, "aae16fa3b636892521414fddfb507948", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, quickRedirect, false, "aae16fa3b636892521414fddfb507948", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    public CategoryChoiceListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, quickRedirect, false, "45842875a45941a62cff9d2017eb063f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, quickRedirect, false, "45842875a45941a62cff9d2017eb063f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
    }

    // 将高度限制为最多 358dp
    @Override // android.widget.ListView, android.widget.AbsListView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "2ebdd4117b172dd9aa8d81b41ac6ed61", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "2ebdd4117b172dd9aa8d81b41ac6ed61", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Integer.MIN_VALUE is the MeasureSpec AT_MOST mode, so the list may be shorter than
            // the cap but never taller. The parent's height spec is discarded and the width spec
            // passes through unchanged. For example, at density 2.0 the cap is 716px.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this.context, 358.0f), Integer.MIN_VALUE));
        }
    }
}
