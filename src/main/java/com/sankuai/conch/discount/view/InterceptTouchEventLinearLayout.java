/*
 * A LinearLayout whose onTouchEvent reports every event as handled. Touches that reach it and are
 * not taken by a child stop here instead of going to views behind it.
 */
package com.sankuai.conch.discount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InterceptTouchEventLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InterceptTouchEventLinearLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e191ff9c0ff8c208d527c7a4e881d92b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e191ff9c0ff8c208d527c7a4e881d92b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public InterceptTouchEventLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "88bb4469b134b58f8d4d506eda2b9bbb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "88bb4469b134b58f8d4d506eda2b9bbb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true from the first down event claims the whole gesture, so the later move and
        // up events are delivered here too.
        return true;
    }
}
