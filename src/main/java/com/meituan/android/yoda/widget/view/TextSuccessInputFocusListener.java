/*
 * Adapts TextSuccessInputView.handleFocusChange into a View.OnFocusChangeListener bound to one
 * TextSuccessInputView. Each focus event passes the bound view, the view whose focus changed and
 * the new focus state to that static method. The create factory and onFocusChange both offer the
 * call to PatchProxy first and run their own body only when no patch takes it.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextSuccessInputFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and not checked for null; it is forwarded alongside the view that
     * reports the focus change, which need not be the same object.
     */
    private final TextSuccessInputView successInputView;

    public TextSuccessInputFocusListener(TextSuccessInputView successInputView) {
        this.successInputView = successInputView;
    }

    public static View.OnFocusChangeListener create(TextSuccessInputView successInputView) {
        // A null receiver and a true flag describe this static factory, and a patch's result
        // replaces the new listener.
        if (PatchProxy.isSupport(new Object[]{successInputView}, null, changeQuickRedirect, true, "fc64b509c121b1ebccdda830d9c9f634", 4611686018427387904L)) {
            return (View.OnFocusChangeListener) PatchProxy.accessDispatch(new Object[]{successInputView}, null, changeQuickRedirect, true, "fc64b509c121b1ebccdda830d9c9f634");
        } else {
            return new TextSuccessInputFocusListener(successInputView);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is boxed as a Byte so it fits the Object argument array, with true becoming 1
        // and false becoming 0.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0e817aa72bd86d8b134013c703d1dc1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0e817aa72bd86d8b134013c703d1dc1b");
        } else {
            // All focus logic stays in TextSuccessInputView; this listener only forwards.
            TextSuccessInputView.handleFocusChange(successInputView, view, hasFocus);
        }
    }
}
