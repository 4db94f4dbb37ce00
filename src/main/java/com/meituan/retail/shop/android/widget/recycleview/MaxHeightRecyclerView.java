/*
 * RecyclerView that can cap its own height. The cap comes from the maicai_controls_maxHeight
 * attribute when the view is inflated from XML, or from setMaxHeight in code. onMeasure then
 * replaces the parent's height spec with an AT_MOST spec of that size before normal measuring. A
 * cap of zero or less leaves measuring unchanged.
 */
package com.meituan.retail.shop.android.widget.recycleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.valritor.widget.view.NovaRecyclerView;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MaxHeightRecyclerView extends NovaRecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        // The shorter constructors end in the three-argument one, with attrs null and defStyleAttr
        // 0, so the attribute is read in one place.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MaxHeightRecyclerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "af3ae206bae4fac78b47c052e0d034ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "af3ae206bae4fac78b47c052e0d034ac");
        }
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = MaxHeightRecyclerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8ce479902b167f097d312780d97c08e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8ce479902b167f097d312780d97c08e9");
        }
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = MaxHeightRecyclerView.changeQuickRedirect;
        // If PatchProxy takes the call, the else branch is skipped and maxHeight stays at its
        // field default of 0, which leaves the cap off.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "51fab38dc02fdd93fe706240b2b85898", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "51fab38dc02fdd93fe706240b2b85898");
        } else {
            maxHeight = -1;
            // getDimension returns pixels as a float and the cast truncates, so 200.7 becomes 200;
            // an absent attribute yields the -1 default, which disables the cap. The TypedArray is
            // recycled right after, as Android requires.
            TypedArray array = context.obtainStyledAttributes(attrs, ControlsResources.ControlsStyleable.maicai_controls_MaxHeightRecyclerView);
            maxHeight = (int) array.getDimension(ControlsResources.ControlsStyleable.maicai_controls_MaxHeightRecyclerView_maicai_controls_maxHeight, -1);
            array.recycle();
        }
    }

    /**
     * Takes effect at the next measure pass; nothing here requests one. Zero or a negative value
     * removes the cap.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        Object[] objArr = {Integer.valueOf(widthSpec), Integer.valueOf(heightSpec)};
        ChangeQuickRedirect changeQuickRedirect = MaxHeightRecyclerView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "877b426d742566d91ba14de74c879fe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "877b426d742566d91ba14de74c879fe7");
            return;
        }
        // AT_MOST lets smaller content keep its own height. With maxHeight 400 and a layout
        // manager that sizes to its rows, 250 px of rows measure 250, while 900 px measure 400 and
        // scroll. Once a cap is set, the parent's spec is not consulted, whether it was EXACTLY or
        // AT_MOST.
        heightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
