/*
 * Binds one TextInputView to a Runnable whose run passes it to TextInputView.runLoadStar, so that
 * call can be handed over as a task. The create factory and run each try PatchProxy first; the
 * constructor does not.
 */
package com.meituan.android.yoda.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextInputRefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and forwarded unchecked; a task built with null hands null to
     * runLoadStar.
     */
    private final TextInputView inputView;

    public TextInputRefreshTask(TextInputView inputView) {
        this.inputView = inputView;
    }

    public static Runnable create(TextInputView inputView) {
        // When a patch claims this static factory, its result is returned instead of a new task.
        if (PatchProxy.isSupport(new Object[]{inputView}, null, changeQuickRedirect, true, "db9c8b81bedf1db638928202af8d8e49", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{inputView}, null, changeQuickRedirect, true, "db9c8b81bedf1db638928202af8d8e49");
        } else {
            return new TextInputRefreshTask(inputView);
        }
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "373a67f588880347b41347ca452077ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "373a67f588880347b41347ca452077ff");
        } else {
            // Reached only when no patch took run; TextInputView does the actual work.
            TextInputView.runLoadStar(inputView);
        }
    }
}
