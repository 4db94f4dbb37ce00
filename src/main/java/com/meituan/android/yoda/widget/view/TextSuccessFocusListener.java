/*
 * Adapts a TextSuccessInputView to View.OnFocusChangeListener: each focus event is handed to the
 * static TextSuccessInputView.forwardFocusChange, together with the view whose focus changed. Both
 * create and onFocusChange first ask PatchProxy whether a hot-fix patch takes the call, and run
 * their own body only when no patch does.
 */
package com.meituan.android.yoda.widget.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * remark: 使用 `TextSuccessFocusListener.create` 进行创建
 */
public final class TextSuccessFocusListener implements View.OnFocusChangeListener {
    // 热修复补丁入口，非空时调用会被转发到补丁
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The target view is fixed at construction and is passed as the first argument of every
     * forwarded focus event.
     */
    private final TextSuccessInputView view;

    public TextSuccessFocusListener(TextSuccessInputView view) {
        this.view = view;
    }

    /**
     * Factory to use instead of the constructor; it returns the patch's listener when a patch
     * intercepts the call.
     */
    public static View.OnFocusChangeListener create(TextSuccessInputView view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = TextSuccessFocusListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (View.OnFocusChangeListener) PatchProxy.accessDispatch(params, null, redirect, true,
                    "");
        }
        return new TextSuccessFocusListener(view);
    }

    @Override
    public void onFocusChange(View recordView, boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 for focus gained and 0 for focus lost, so it fits the
        // Object[] the patch dispatcher takes.
        Object[] params = {recordView, new Byte(hasFocus ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = TextSuccessFocusListener.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "");
            return;
        }
        TextSuccessInputView.forwardFocusChange(view, recordView, hasFocus);
    }
}
