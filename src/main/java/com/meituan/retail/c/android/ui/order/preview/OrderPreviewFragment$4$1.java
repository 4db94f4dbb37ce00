/*
 * Gesture callback for OrderPreviewFragment$4: on a single tap-up it reports a click to the
 * fragment's click listener, passing the view that the outer listener stored most recently.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderPreviewFragment$4$1 extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OrderPreviewFragment$4 this$1;

    public OrderPreviewFragment$4$1(OrderPreviewFragment$4 listener) {
        this.this$1 = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "21feb02d74078190b61bf13f3202d17a", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "21feb02d74078190b61bf13f3202d17a", new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // The view comes from the outer listener's touchedView, which is set in
        // onInterceptTouchEvent just before the event reaches the detector; the result of super is
        // returned, which for SimpleOnGestureListener is false.
        OrderPreviewFragment.getClickListener(this.this$1.fragment).onClick(OrderPreviewFragment$4.getTouchedView(this.this$1));
        return super.onSingleTapUp(e);
    }
}
