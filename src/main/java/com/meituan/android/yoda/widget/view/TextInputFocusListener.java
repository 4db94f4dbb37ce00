/*
 * Adapts TextInputView.dispatchFocusChange into a View.OnFocusChangeListener bound to one
 * TextInputView. Each focus event passes the bound input view, the view whose focus changed and
 * the new focus state to that static method. The create factory and onFocusChange both try
 * PatchProxy before their own body.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextInputFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held for the listener's whole life; it can differ from the view argument of onFocusChange,
     * which is why both are forwarded.
     */
    private final TextInputView inputView;

    public TextInputFocusListener(TextInputView inputView) {
        this.inputView = inputView;
    }

    public static View.OnFocusChangeListener create(TextInputView inputView) {
        // A null receiver and a true flag mark this static factory, where onFocusChange passes
        // this and false.
        if (PatchProxy.isSupport(new Object[]{inputView}, null, changeQuickRedirect, true, "cfbc6f3b6306a65f11d9d9b58fac8871", 4611686018427387904L)) {
            return (View.OnFocusChangeListener) PatchProxy.accessDispatch(new Object[]{inputView}, null, changeQuickRedirect, true, "cfbc6f3b6306a65f11d9d9b58fac8871");
        } else {
            return new TextInputFocusListener(inputView);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is boxed as a Byte so it fits the Object argument array, with true becoming 1
        // and false becoming 0.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ba291bc8ce15d8dde70d00415b6a1e1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ba291bc8ce15d8dde70d00415b6a1e1d");
        } else {
            // The listener adds no logic, and every decision about the focus change lives in
            // TextInputView.
            TextInputView.dispatchFocusChange(inputView, view, hasFocus);
        }
    }
}
