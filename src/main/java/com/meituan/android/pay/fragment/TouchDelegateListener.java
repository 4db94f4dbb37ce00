/*
 * Provides one shared touch listener that passes each view and touch event to
 * FragmentHelper.handleTouch and returns its answer as the consumed flag. If PatchProxy reports
 * that a patch set through quickRedirect covers onTouch, the patch answers instead.
 */
package com.meituan.android.pay.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TouchDelegateListener implements View.OnTouchListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The listener keeps no per-view state, so one instance can be attached to any number of
     * views.
     */
    private static final TouchDelegateListener instance = new TouchDelegateListener();

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Returning true tells Android the event was consumed; false lets the event continue to
        // the view's own handling.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fe89c84199443884bf6fb4b6ee1642aa", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fe89c84199443884bf6fb4b6ee1642aa")).booleanValue() : FragmentHelper.handleTouch(view, motionEvent);
    }
}
