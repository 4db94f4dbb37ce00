/*
 * A LinearLayout whose height is capped at 75dp, while width is measured by the normal
 * LinearLayout rules. The three constructors only forward to the matching LinearLayout
 * constructors. Every method first asks the Robust PatchProxy whether a patch replaces it, and
 * runs its own body only when none does.
 */
package com.meituan.retail.c.android.ui.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CustomLinearLayout extends LinearLayout {
    /**
     * Robust hook shared by all instances. When it carries a patch for a method, isSupport returns
     * true and accessDispatch runs the patched body; the method then returns without running its
     * own code.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The patch check comes after super() because Java runs the superclass constructor first. A
     * patch can therefore only add to construction, never replace the LinearLayout setup.
     */
    public CustomLinearLayout(final Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c92dff55b7f6f1fb050d89f20dffa5df", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c92dff55b7f6f1fb050d89f20dffa5df", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    public CustomLinearLayout(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "79f1dcaec793cb4128790bedcee3c3e0", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "79f1dcaec793cb4128790bedcee3c3e0", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    public CustomLinearLayout(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "0ce47599911759b5cd45429e6ddd67db", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "0ce47599911759b5cd45429e6ddd67db", new Class[]{Context.class, AttributeSet.class, int.class}, Void.TYPE);
            return;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "5b9fc340c786ddde0cabf1a5e358f49f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "5b9fc340c786ddde0cabf1a5e358f49f", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Integer.MIN_VALUE has the same bits as View.MeasureSpec.AT_MOST, so the layout gets an
        // at-most height of 75dp in pixels. The parent's height spec is discarded entirely: an
        // EXACTLY spec taller than 75dp still yields at most 75dp, and a tighter parent limit is
        // ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(DisplayUtils.dp2px(getContext(), 75.0f), Integer.MIN_VALUE));
    }
}
