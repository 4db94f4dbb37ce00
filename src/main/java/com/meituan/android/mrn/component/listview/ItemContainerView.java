/*
 * Wraps one ListItemView in a plain ViewGroup that takes its height from that item's
 * already-measured height and pins every visible child to its top-left corner. setItemView stores
 * the item and adds it as a child, and getItemView returns the same reference. onMeasure reads
 * itemView.getMeasuredHeight(), but it never measures children itself, so the item's measured size
 * has to be set elsewhere before this container is measured.
 */
package com.meituan.android.mrn.component.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemContainerView extends ViewGroup {

    /**
     * Shared by all instances; each method passes it to PatchProxy.isSupport before running its
     * own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Last value given to setItemView; onMeasure reads its measured height, and when it is null
     * the incoming height spec is used as is.
     */
    private ListItemView itemView;

    public ItemContainerView(Context context) {
        super(context);
        // When PatchProxy.isSupport accepts the call, accessDispatch handles it and the body
        // returns early; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "41fce70478889af02e1ebc3195aa43ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "41fce70478889af02e1ebc3195aa43ac");
            return;
        }
    }

    public void setItemView(ListItemView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "572b0585f3867ae4259d978819200292", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "572b0585f3867ae4259d978819200292");
            return;
        }
        // The field is assigned even for null, which sends onMeasure back to the parent's height
        // spec, but a null view adds no child and removes none.
        itemView = view;
        if (view != null) {
            // Width follows the parent and height wraps the content.
            addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "b92377fa84e65b9a6ab4b1a048e62782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "b92377fa84e65b9a6ab4b1a048e62782");
            return;
        }
        // Example: an item measured at 120 px gives an EXACTLY 120 spec, so the container ends up
        // 120 px tall whatever height the parent offered.
        int hMSpec = itemView == null ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(itemView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        // The superclass here uses View's default measuring, which sizes only this view and never
        // calls measure on children.
        super.onMeasure(widthMeasureSpec, hMSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, "8edd6a4545d5fb4df428e33cd932a8f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, quickRedirect, false, "8edd6a4545d5fb4df428e33cd932a8f6");
            return;
        }
        // Each visible child is placed at (0,0) with its own measured size, ignoring l, t, r, b
        // and padding; GONE children keep their old bounds.
        for (int pos = 0, count = getChildCount(); pos < count; pos++) {
            final View view = getChildAt(pos);
            if (view.getVisibility() != View.GONE) {
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
        }
    }

    public ListItemView getItemView() {
        return itemView;
    }
}
