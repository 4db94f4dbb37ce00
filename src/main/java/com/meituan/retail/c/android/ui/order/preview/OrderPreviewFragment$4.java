/*
 * Watches touches on a RecyclerView of OrderPreviewFragment and turns single taps into clicks.
 * Each intercepted event first records the RecyclerView in touchedView and then goes to a
 * GestureDetector. The detector's listener, OrderPreviewFragment$4$1, reads that field through
 * getTouchedView and calls the fragment's click listener, so the write must come before the
 * detector call.
 */
package com.meituan.retail.c.android.ui.order.preview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderPreviewFragment$4 implements RecyclerView.OnItemTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OrderPreviewFragment fragment;
    private final GestureDetector gestureDetector;
    /**
     * Holds the RecyclerView from the last intercepted event, not the child under the finger; it
     * is null until the first event arrives.
     */
    private View touchedView;

    public OrderPreviewFragment$4(OrderPreviewFragment fragment) {
        this.fragment = fragment;
        this.gestureDetector = new GestureDetector(this.fragment.getContext(), new OrderPreviewFragment$4$1(this));
    }

    public static View getTouchedView(OrderPreviewFragment$4 listener) {
        return listener.touchedView;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowInterceptTouchEvent) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{rv, e}, this, changeQuickRedirect, false, "a3777811b305ff7e0b08b0b8d4d93e52", 4611686018427387904L, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{rv, e}, this, changeQuickRedirect, false, "a3777811b305ff7e0b08b0b8d4d93e52", new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE);
        }
        this.touchedView = rv;
        // The detector's return value decides interception; because the tap callback returns
        // false, a tap alone does not make this listener take over the touch stream.
        return this.gestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty: all handling happens in onInterceptTouchEvent, and this method only receives
     * events after an interception.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
