/*
 * Adapts TextSuccessInputView.forwardTouch into a View.OnTouchListener bound to one
 * TextSuccessInputView. Each touch event passes the bound view, the touched view and the
 * MotionEvent to that static method, whose boolean becomes the listener's answer. The create
 * factory and onTouch both try PatchProxy before their own body.
 */
package com.meituan.android.yoda.widget.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextSuccessInputSecondTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and forwarded unchecked with every event.
     */
    private final TextSuccessInputView successInputView;

    public TextSuccessInputSecondTouchListener(TextSuccessInputView successInputView) {
        this.successInputView = successInputView;
    }

    public static View.OnTouchListener create(TextSuccessInputView successInputView) {
        // When a patch claims this static factory, its result is returned and no listener is built
        // here.
        if (PatchProxy.isSupport(new Object[]{successInputView}, null, changeQuickRedirect, true, "06a0d8b7b73655c72934df41618fb094", 4611686018427387904L)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(new Object[]{successInputView}, null, changeQuickRedirect, true, "06a0d8b7b73655c72934df41618fb094");
        } else {
            return new TextSuccessInputSecondTouchListener(successInputView);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "486d18f3cce6fa179b18dbf22cc75062", 4611686018427387904L)) {
            // The dispatched Object is cast to boolean and unboxed, so a patch must return a
            // Boolean; null would throw NullPointerException.
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "486d18f3cce6fa179b18dbf22cc75062");
        } else {
            // A true result consumes the event so the touched view's own onTouchEvent is skipped,
            // while false lets it run.
            return TextSuccessInputView.forwardTouch(successInputView, view, event);
        }
    }
}
