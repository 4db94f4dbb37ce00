/*
 * Binds one TextInputView to a Runnable whose run passes it to TextInputView.runHideCursor, so
 * that call can be handed over as a task. The create factory and run each try PatchProxy first;
 * the constructor does not.
 */
package com.meituan.android.yoda.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextInputResetTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and forwarded unchecked; a task built with null hands null to
     * runHideCursor.
     */
    private final TextInputView inputView;

    public TextInputResetTask(TextInputView inputView) {
        this.inputView = inputView;
    }

    public static Runnable create(TextInputView inputView) {
        // When a patch claims this static factory, its result is returned instead of a new task.
        if (PatchProxy.isSupport(new Object[]{inputView}, null, changeQuickRedirect, true, "205ef913da27337639148e4bf0704e00", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{inputView}, null, changeQuickRedirect, true, "205ef913da27337639148e4bf0704e00");
        } else {
            return new TextInputResetTask(inputView);
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "e55b5b8067979040eab54419cfd820be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "e55b5b8067979040eab54419cfd820be");
        } else {
            // Reached only when no patch took run; TextInputView does the actual work.
            TextInputView.runHideCursor(inputView);
        }
    }
}
