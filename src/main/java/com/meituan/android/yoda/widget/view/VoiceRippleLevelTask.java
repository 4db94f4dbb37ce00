/*
 * Runnable that carries a VoiceRippleView and a level, and passes both to
 * VoiceRippleView.applyLevel when run. Because level is stored in a final field at creation, the
 * value applied is the one given to create, even if the task runs later.
 */
package com.meituan.android.yoda.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoiceRippleLevelTask implements Runnable {
    // 热修复补丁入口，非空时调用会被转发到补丁
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VoiceRippleView view;
    private final double level;

    public VoiceRippleLevelTask(VoiceRippleView view, double level) {
        this.view = view;
        this.level = level;
    }

    /**
     * Returns the patch's Runnable when a patch intercepts the call, otherwise a new task holding
     * view and level.
     */
    public static Runnable create(VoiceRippleView view, double level) {
        // The primitive level is boxed as a Double so it fits the patch dispatcher's Object[].
        Object[] params = {view, new Double(level)};
        ChangeQuickRedirect redirect = VoiceRippleLevelTask.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(params, null, redirect, true, "");
        }
        return new VoiceRippleLevelTask(view, level);
    }

    @Override
    public void run() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = VoiceRippleLevelTask.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "");
            return;
        }
        VoiceRippleView.applyLevel(view, level);
    }
}
