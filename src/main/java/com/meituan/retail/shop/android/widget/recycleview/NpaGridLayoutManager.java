/*
 * With predictive animations off, RecyclerView skips the pre-layout pass it would otherwise run to
 * place appearing and disappearing items, and it animates changes from the final layout only. The
 * three constructors mirror GridLayoutManager's and pass their arguments straight through, so this
 * class can stand in for it anywhere, including from XML.
 */
package com.meituan.retail.shop.android.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Grid layout manager that always returns false from supportsPredictiveItemAnimations(); otherwise it behaves exactly like
 * GridLayoutManager.
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overrides the superclass method supportsPredictiveItemAnimations() to always return false.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * RecyclerView looks up this signature when a layout manager is named in its layoutManager XML
     * attribute; span count and orientation then come from those attributes.
     */
    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr), Integer.valueOf(defStyleRes)};
        ChangeQuickRedirect changeQuickRedirect = NpaGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1fb15ae38a1a45b7fe351422c2695fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1fb15ae38a1a45b7fe351422c2695fe");
        }
    }

    /**
     * Gives a vertical, non-reversed grid; for example, spanCount 2 lays rows out in two columns.
     */
    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        Object[] objArr = {context, Integer.valueOf(spanCount)};
        ChangeQuickRedirect changeQuickRedirect = NpaGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "39ffc9104102a0ea2c2a9ef7b12a947a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "39ffc9104102a0ea2c2a9ef7b12a947a");
        }
    }

    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        Object[] objArr = {context, Integer.valueOf(spanCount), Integer.valueOf(orientation), Byte.valueOf(reverseLayout ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = NpaGridLayoutManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "851120ef12119507e36e48504231aeb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "851120ef12119507e36e48504231aeb3");
        }
    }
}
