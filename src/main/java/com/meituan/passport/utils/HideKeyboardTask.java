/*
 * Wraps a request to hide the soft keyboard in a Runnable, so the hiding can run later on whatever
 * thread or queue the caller hands it to. The constructor or create() captures an input method
 * manager and an edit text. run() passes both to CollectionUtils.hideSoftInput, unless PatchProxy
 * reports a replacement, in which case the call is dispatched there instead.
 */
package com.meituan.passport.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideKeyboardTask implements Runnable {
    /**
     * Every method reads this to ask PatchProxy whether a patched implementation should answer in
     * place of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final InputMethodManager inputMethodManager;
    private final EditText editText;

    public HideKeyboardTask(InputMethodManager inputMethodManager, EditText editText) {
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    /**
     * Static factory that hands back the task typed only as Runnable; when a patch applies, the
     * dispatched result is cast to Runnable and returned instead of a new instance.
     */
    public static Runnable create(InputMethodManager inputMethodManager, EditText editText) {
        Object[] objArr = {inputMethodManager, editText};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7f5828eda04f9b6fca6df9488c787be1", 4611686018427387904L) ? (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7f5828eda04f9b6fca6df9488c787be1") : new HideKeyboardTask(inputMethodManager, editText);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2739e97f6c1a49751ffb2fca9b0835ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2739e97f6c1a49751ffb2fca9b0835ec");
        } else {
            // Uses the references captured at construction, so the keyboard is hidden for the edit
            // text given then.
            CollectionUtils.hideSoftInput(this.inputMethodManager, this.editText);
        }
    }
}
