/*
 * A RecyclerView whose only addition to NovaRecyclerView is a height cap: onMeasure swaps the
 * parent's height constraint for an AT_MOST bound of 35% of the screen height and passes the width
 * constraint through unchanged. Each constructor and onMeasure first asks PatchProxy whether a
 * replacement body is registered on patchRedirect; if one is, accessDispatch runs it and the code
 * after the check is skipped.
 */
package com.meituan.retail.c.android.category.components.list.newlist.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valritor.widget.view.NovaRecyclerView;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectorRecyclerView extends NovaRecyclerView {
    /**
     * Static, so it is shared by every instance; when PatchProxy finds a replacement registered
     * here, the matching method body below is bypassed, though constructors still run super first.
     */
    public static ChangeQuickRedirect patchRedirect;

    public SelectorRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "36cd55c1d0c543a4a962648605a06ee9", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "36cd55c1d0c543a4a962648605a06ee9", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SelectorRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "edfa2918f7fd7204857440e070a3860f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "edfa2918f7fd7204857440e070a3860f", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SelectorRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "e764810d5996a730e1c5d737b41f5fd5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "e764810d5996a730e1c5d737b41f5fd5", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    // Limits the height to at most 35% of the screen height.
    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, "cca0b78f75d105e7309eeeff00b06297", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, "cca0b78f75d105e7309eeeff00b06297", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The incoming height spec i2 is discarded, so the cap applies whatever space the
            // parent offers. For a 2000 px screen the bound is (int)(2000 * 0.35) = 700 px, and
            // the cast truncates any fraction: 1999 px gives 699.65, stored as 699.
            super.onMeasure(i, View.MeasureSpec.makeMeasureSpec((int) (DensityUtils.getScreenHeight(getContext()) * 0.35d), View.MeasureSpec.AT_MOST));
        }
    }
}
