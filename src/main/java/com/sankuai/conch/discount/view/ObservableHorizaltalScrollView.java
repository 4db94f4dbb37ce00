/*
 * A HorizontalScrollView that forwards each change of scroll position to at most one registered
 * OnScrollListener. onScrollChanged lets the base class handle the change first and then passes on
 * the new and old offsets. Setting a listener replaces the previous one, and setting null turns
 * forwarding off.
 */
package com.sankuai.conch.discount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ObservableHorizaltalScrollView extends HorizontalScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single listener slot; null means scroll changes are not forwarded.
     */
    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        /**
         * Arguments follow onScrollChanged's order: new x, new y, old x, old y. A horizontal
         * scroll from 0 to 120 arrives as (120, 0, 0, 0).
         */
        void onScrolled(ObservableHorizaltalScrollView observableHorizaltalScrollView, int i, int i2, int i3, int i4);
    }

    public ObservableHorizaltalScrollView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cd5d4307bc20e50aa548e9dbc168ef58", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cd5d4307bc20e50aa548e9dbc168ef58", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Set to null explicitly, the same as the field's default, so no callback fires until
        // setScrollViewListener is called.
        this.scrollListener = null;
    }

    public ObservableHorizaltalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "d28dd515bcb795d7bbe7abcaf519c513", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "d28dd515bcb795d7bbe7abcaf519c513", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.scrollListener = null;
    }

    public ObservableHorizaltalScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "2b32f0b9ff1c437e2f2b71886dead77f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "2b32f0b9ff1c437e2f2b71886dead77f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.scrollListener = null;
    }

    public void setScrollViewListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, "5087bf9c2fae6d3baf5d48de36962839", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)}, this, changeQuickRedirect, false, "5087bf9c2fae6d3baf5d48de36962839", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The base class runs first, so the listener sees the view already at its new offset.
            super.onScrollChanged(i, i2, i3, i4);
            if (this.scrollListener != null) {
                this.scrollListener.onScrolled(this, i, i2, i3, i4);
            }
        }
    }
}
