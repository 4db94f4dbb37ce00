/*
 * Adapts TextSuccessInputView.handleTouch into a View.OnTouchListener bound to one
 * TextSuccessInputView. Each touch event passes the bound view, the touched view and the
 * MotionEvent to that static method and returns its result. The create factory and onTouch both
 * offer the call to PatchProxy first and run their own body only when no patch takes it.
 */
package com.meituan.android.yoda.widget.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextSuccessInputTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and forwarded unchecked with every event.
     */
    private final TextSuccessInputView successInputView;

    public TextSuccessInputTouchListener(TextSuccessInputView successInputView) {
        this.successInputView = successInputView;
    }

    public static View.OnTouchListener create(TextSuccessInputView successInputView) {
        // When a patch claims this static factory, its result is returned and no listener is built
        // here.
        if (PatchProxy.isSupport(new Object[]{successInputView}, null, changeQuickRedirect, true, "ee4ed5938e22a6be5e961b283f863225", 4611686018427387904L)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(new Object[]{successInputView}, null, changeQuickRedirect, true, "ee4ed5938e22a6be5e961b283f863225");
        } else {
            return new TextSuccessInputTouchListener(successInputView);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "e12b36e685de716206f5e68a0b252aae", 4611686018427387904L)) {
            // The dispatched Object is cast to boolean and unboxed, so a patch must return a
            // Boolean; null would throw NullPointerException.
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "e12b36e685de716206f5e68a0b252aae");
        } else {
            // A true result consumes the event so the touched view's own onTouchEvent is skipped,
            // while false lets the view handle it as well.
            return TextSuccessInputView.handleTouch(successInputView, view, event);
        }
    }
}
