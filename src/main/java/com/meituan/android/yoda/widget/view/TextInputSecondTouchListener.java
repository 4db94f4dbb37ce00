/*
 * Adapts TextInputView.dispatchTouchAlt into a View.OnTouchListener bound to one TextInputView.
 * Each touch event passes the bound input view, the touched view and the MotionEvent to that
 * static method and returns its answer. The create factory and onTouch both try PatchProxy before
 * their own body.
 */
package com.meituan.android.yoda.widget.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextInputSecondTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and forwarded unchecked with every event.
     */
    private final TextInputView inputView;

    public TextInputSecondTouchListener(TextInputView inputView) {
        this.inputView = inputView;
    }

    public static View.OnTouchListener create(TextInputView inputView) {
        // When a patch claims this static factory, its result is returned and no listener is built
        // here.
        if (PatchProxy.isSupport(new Object[]{inputView}, null, changeQuickRedirect, true, "294453f59de7548f1f1ebd334d560a23", 4611686018427387904L)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(new Object[]{inputView}, null, changeQuickRedirect, true, "294453f59de7548f1f1ebd334d560a23");
        } else {
            return new TextInputSecondTouchListener(inputView);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "bc6c52b56deef8f6f98ae08e45ff28d7", 4611686018427387904L)) {
            // The dispatched Object is cast to boolean and unboxed, so a patch must return a
            // Boolean.
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "bc6c52b56deef8f6f98ae08e45ff28d7");
        } else {
            // The returned flag decides consumption: true means the touched view's own
            // onTouchEvent is skipped for this event, while false lets it run.
            return TextInputView.dispatchTouchAlt(inputView, view, event);
        }
    }
}
