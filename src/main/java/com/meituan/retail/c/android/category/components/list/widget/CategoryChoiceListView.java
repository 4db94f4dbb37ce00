/*
 * A ListView caps its own height at 358 dp, converted to pixels by DensityUtils.dp2px with the
 * Context captured at construction, and leaves width measurement to the parent's spec. Each
 * constructor and onMeasure first consult PatchProxy; when a replacement is registered on
 * patchRedirect, accessDispatch runs it in place of the code after the check.
 */
package com.meituan.retail.c.android.category.components.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryChoiceListView extends ListView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept for the dp conversion in onMeasure. It is assigned only on the constructor path where
     * PatchProxy finds no replacement.
     */
    private Context context;

    public CategoryChoiceListView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "71741f2d6f3db27513e0841d27c51f43", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "71741f2d6f3db27513e0841d27c51f43", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    public CategoryChoiceListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "a48e30132806c0be684f0d58361e5805", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "a48e30132806c0be684f0d58361e5805", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    public CategoryChoiceListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "010011df1ba816ab78f1f0306d2ecd75", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "010011df1ba816ab78f1f0306d2ecd75", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    // Limits the height to at most 358dp.
    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, "384b81fed6c3cb31e3cd1c3e66caf0cc", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, "384b81fed6c3cb31e3cd1c3e66caf0cc", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The parent's height spec i2 is thrown away and replaced by an AT_MOST bound, so a
            // ListView measures its rows up to 358 dp and scrolls past that. The width spec i
            // passes through unchanged. The dp value is converted on every measure pass, using the
            // display of the stored context.
            super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(this.context, 358.0f), View.MeasureSpec.AT_MOST));
        }
    }
}
