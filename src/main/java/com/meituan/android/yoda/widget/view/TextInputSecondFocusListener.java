/*
 * Adapts TextInputView.dispatchFocusChangeAlt into a View.OnFocusChangeListener bound to one
 * TextInputView. It follows the same pattern as TextInputFocusListener but targets a different
 * static method, so the two listeners can be attached to different views of the same input. The
 * create factory and onFocusChange both try PatchProxy before their own body.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextInputSecondFocusListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and not checked for null; it is forwarded together with whichever view
     * reported the focus change.
     */
    private final TextInputView inputView;

    public TextInputSecondFocusListener(TextInputView inputView) {
        this.inputView = inputView;
    }

    public static View.OnFocusChangeListener create(TextInputView inputView) {
        // The null receiver and true flag mark the static factory, and a patch's result replaces
        // the new listener.
        if (PatchProxy.isSupport(new Object[]{inputView}, null, changeQuickRedirect, true, "fd5b5f497d85dae9a34c79fab16b2aa2", 4611686018427387904L)) {
            return (View.OnFocusChangeListener) PatchProxy.accessDispatch(new Object[]{inputView}, null, changeQuickRedirect, true, "fd5b5f497d85dae9a34c79fab16b2aa2");
        } else {
            return new TextInputSecondFocusListener(inputView);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is boxed as a Byte so it fits the Object argument array, with true becoming 1
        // and false becoming 0.
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "04061f2b7ebf40bee47c4aa68d0b2543", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "04061f2b7ebf40bee47c4aa68d0b2543");
        } else {
            // Only reached without a patch, and the focus handling itself lives in
            // TextInputView.dispatchFocusChangeAlt.
            TextInputView.dispatchFocusChangeAlt(inputView, view, hasFocus);
        }
    }
}
