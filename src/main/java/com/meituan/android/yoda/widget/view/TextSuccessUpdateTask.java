/*
 * Runnable that, when run, hands the view it was created with to
 * TextSuccessInputView.runLoadStarBitmap. A hot-fix patch, when present, replaces either the
 * factory or the run body.
 */
package com.meituan.android.yoda.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextSuccessUpdateTask implements Runnable {
    // 热修复补丁入口，非空时调用会被转发到补丁
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound once at construction; every run of this task targets the same view.
     */
    private final TextSuccessInputView view;

    public TextSuccessUpdateTask(TextSuccessInputView view) {
        this.view = view;
    }

    /**
     * Returns the patch's Runnable when a patch intercepts the call, otherwise a new task bound to
     * view.
     */
    public static Runnable create(TextSuccessInputView view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = TextSuccessUpdateTask.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        return new TextSuccessUpdateTask(view);
    }

    @Override
    public void run() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = TextSuccessUpdateTask.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "");
            return;
        }
        TextSuccessInputView.runLoadStarBitmap(view);
    }
}
