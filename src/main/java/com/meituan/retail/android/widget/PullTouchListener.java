/*
 * Hands each touch event to PullToRefreshRecyclerView.consumeTouch and returns its result, so that
 * method decides whether the event is consumed. A single shared instance holds no state, so any
 * number of views can use it.
 */
package com.meituan.retail.android.widget;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PullTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final PullTouchListener INSTANCE = new PullTouchListener();

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Object[] args = {view, event};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6f77fcc31232910547781d180ea9d750", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "6f77fcc31232910547781d180ea9d750");
        }
        return PullToRefreshRecyclerView.consumeTouch(view, event);
    }
}
