/*
 * Subclass of com.a.a.c that limits when touches may be intercepted. It passes interception on to
 * the parent class only while the ListView held in a_4 shows its first row flush with the top
 * edge. Otherwise it returns false, so the list keeps the touch and scrolls.
 */
package com.meituan.retail.c.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyPullToZoomListViewEx extends com.a.a.c {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MyPullToZoomListViewEx(Context context) {
        super(context);
    }

    public MyPullToZoomListViewEx(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, 11392)) {
            // Only intercept while the list is scrolled to its very top
            View childAt;
            // Position 0 alone is not enough, because a partly scrolled first row has a negative
            // top, so getTop() == 0 is also required. An empty list has no child 0 and never
            // intercepts.
            if (((ListView) this.a_4).getFirstVisiblePosition() == 0 && (childAt = ((ListView) this.a_4).getChildAt(0)) != null && childAt.getTop() == 0) {
                return super.onInterceptTouchEvent(motionEvent);
            }
            return false;
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, 11392)).booleanValue();
    }
}
