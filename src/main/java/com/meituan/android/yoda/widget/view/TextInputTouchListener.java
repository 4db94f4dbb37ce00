/*
 * Adapts TextInputView.dispatchTouch into a View.OnTouchListener bound to one TextInputView. Each
 * event passes the bound view, the touched view and the MotionEvent to that static method and
 * returns its result. The create factory and onTouch each try PatchProxy before their own body.
 */
package com.meituan.android.yoda.widget.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextInputTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and forwarded unchecked with every event.
     */
    private final TextInputView inputView;

    public TextInputTouchListener(TextInputView inputView) {
        this.inputView = inputView;
    }

    public static View.OnTouchListener create(TextInputView inputView) {
        // When a patch claims this static factory, its result is returned and no listener is built
        // here.
        if (PatchProxy.isSupport(new Object[]{inputView}, null, changeQuickRedirect, true, "e678de89aff0f364a4e511ade2eff3b6", 4611686018427387904L)) {
            return (View.OnTouchListener) PatchProxy.accessDispatch(new Object[]{inputView}, null, changeQuickRedirect, true, "e678de89aff0f364a4e511ade2eff3b6");
        } else {
            return new TextInputTouchListener(inputView);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "fc0ec16346f21534785511816597ce10", 4611686018427387904L)) {
            // The dispatched Object is cast to boolean and unboxed, so a patch must return a
            // Boolean.
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "fc0ec16346f21534785511816597ce10");
        } else {
            // A true result consumes the event so the touched view's own onTouchEvent is skipped,
            // while false lets the view handle it too.
            return TextInputView.dispatchTouch(inputView, view, event);
        }
    }
}
