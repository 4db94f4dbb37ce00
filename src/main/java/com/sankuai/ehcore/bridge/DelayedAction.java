/*
 * Packages one deferred step change as a Runnable. create captures the core, step, animation flag
 * and callback in final fields. run later passes them unchanged to
 * ModuleBridge.changeStepWithAnimation, which calls transComplete and reports through the
 * callback. ModuleBridge.changeStepDelayed posts these objects to its main-looper handler, so run
 * normally executes on the main thread.
 */
package com.sankuai.ehcore.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EnhanceCore;

public final class DelayedAction implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final EnhanceCore core;
    /**
     * Held as the raw ResultCallback type, matching the parameter of changeStepWithAnimation.
     */
    private final ModuleBridge.ResultCallback callback;
    private final int step;
    private final boolean useAnimation;

    public DelayedAction(EnhanceCore core, int step, boolean useAnimation, ModuleBridge.ResultCallback resultCallback) {
        this.core = core;
        this.step = step;
        this.useAnimation = useAnimation;
        this.callback = resultCallback;
    }

    /**
     * Factory used by changeStepDelayed. Each call returns a new instance, so two delayed requests
     * become two separate queued steps.
     */
    public static Runnable create(EnhanceCore core, int step, boolean useAnimation, ModuleBridge.ResultCallback resultCallback) {
        Object[] objArr = {core, Integer.valueOf(step), Byte.valueOf(useAnimation ? (byte) 1 : (byte) 0), resultCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "879a2b4c15e8cb5bef54718a0c25bab9", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "879a2b4c15e8cb5bef54718a0c25bab9");
        }
        return new DelayedAction(core, step, useAnimation, resultCallback);
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b174855dba359b325b6893e055de8db6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b174855dba359b325b6893e055de8db6");
        } else {
            ModuleBridge.changeStepWithAnimation(this.core, this.step, this.useAnimation, this.callback);
        }
    }
}
