/*
 * Watches touches on a RecyclerView for the preview fragment. Each intercepted event stores the
 * RecyclerView as the touched view and is then fed to a GestureDetector, whose
 * PreviewListTapListener reads that view back through getTouchedView on a single tap. Whether the
 * event is intercepted follows the detector's return value.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewListTouchListener implements RecyclerView.OnItemTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    public final OrderPreviewFragment fragment;
    private final GestureDetector gestureDetector;
    private View touchedView;

    public PreviewListTouchListener(OrderPreviewFragment fragment) {
        this.fragment = fragment;
        // The detector is built from the fragment's context as it stands at construction time.
        this.gestureDetector = new GestureDetector(this.fragment.getContext(), new PreviewListTapListener(this));
    }

    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{rv, e}, this, patchRedirect, false, "8bb7cbca4cd2e739a0eb4c519a158937", 4611686018427387904L, new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{rv, e}, this, patchRedirect, false, "8bb7cbca4cd2e739a0eb4c519a158937", new Class[]{RecyclerView.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Stored before the detector runs, so the tap listener sees this RecyclerView within the
        // same event.
        this.touchedView = rv;
        return this.gestureDetector.onTouchEvent(e);
    }

    /**
     * Left empty, so disallow-intercept requests and any touch events that follow an interception
     * are ignored.
     */
    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override // android.support.v7.widget.RecyclerView.OnItemTouchListener
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    public static View getTouchedView(PreviewListTouchListener listener) {
        return listener.touchedView;
    }
}
