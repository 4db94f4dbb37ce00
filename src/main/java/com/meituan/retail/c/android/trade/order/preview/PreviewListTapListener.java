/*
 * Turns a single tap on the preview list into a click. The GestureDetector owned by
 * PreviewListTouchListener calls onSingleTapUp. That method passes the view last recorded by the
 * touch listener to the OrderPreviewFragment's click listener.
 */
package com.meituan.retail.c.android.trade.order.preview;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreviewListTapListener extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect patchRedirect;
    public final PreviewListTouchListener listener;

    public PreviewListTapListener(PreviewListTouchListener touchListener) {
        this.listener = touchListener;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "b070674c90a5983433bd61b2fb6faec5", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "b070674c90a5983433bd61b2fb6faec5", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The view passed is the RecyclerView stored by onInterceptTouchEvent, not the tapped
        // child. The super call returns false, so the tap is not reported as consumed.
        OrderPreviewFragment.getClickListener(this.listener.fragment).onClick(PreviewListTouchListener.getTouchedView(this.listener));
        return super.onSingleTapUp(e);
    }
}
