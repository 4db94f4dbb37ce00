/*
 * A LinearLayout whose measured height is capped by passing LinearLayout an AT_MOST height spec of
 * 75dp converted to pixels, while the parent's width spec is kept unchanged. The three
 * constructors match the standard View constructors, so the view can be created in code or
 * inflated from XML with attributes and a default style. Each method first offers its arguments to
 * PatchProxy; when PatchProxy does not take the call, the constructors simply defer to super and
 * onMeasure applies the height cap.
 */
package com.meituan.retail.c.android.goodsdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomLinearLayout extends LinearLayout {
    /**
     * A static field shared by all instances and handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomLinearLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "531ec74587264b2b765497b7f7458e5b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "531ec74587264b2b765497b7f7458e5b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e4fa7bef2d26fff91ab06beaa029db40", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "e4fa7bef2d26fff91ab06beaa029db40", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CustomLinearLayout(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "b8a237e54b0f71c7c2f3c6afe8023e6f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "b8a237e54b0f71c7c2f3c6afe8023e6f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The incoming height spec i2 is dropped, so a parent's EXACTLY or tighter AT_MOST height is
     * not respected. With AT_MOST, LinearLayout can still come out shorter than the cap: children
     * needing 40dp measure at 40dp, and only taller content is clipped to 75dp. When PatchProxy
     * takes the call, the return skips this cap entirely.
     */
    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "c6944112999bb2a0ef35e0ca08cd1e8f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "c6944112999bb2a0ef35e0ca08cd1e8f", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Height is limited to at most 75dp.
        super.onMeasure(i, MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(getContext(), 75.0f), MeasureSpec.AT_MOST));
    }
}
