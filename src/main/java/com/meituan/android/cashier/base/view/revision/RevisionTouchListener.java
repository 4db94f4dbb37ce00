/*
 * Shares one stateless touch listener across views. getInstance returns the same instance every
 * time, and onTouch passes each event to TouchHandler.handleTouch, whose result decides whether
 * the event is consumed.
 */
package com.meituan.android.cashier.base.view.revision;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统一触摸响应监听器
 *
 */
public final class RevisionTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Created when the class loads, so all callers share it without locking.
     */
    private static final RevisionTouchListener INSTANCE = new RevisionTouchListener();

    public static View.OnTouchListener getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this,
                quickRedirect, false, "6a00ec21285311c723450b6380da95a9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this,
                    quickRedirect, false, "6a00ec21285311c723450b6380da95a9");
        }
        return TouchHandler.handleTouch(view, motionEvent);
    }
}
