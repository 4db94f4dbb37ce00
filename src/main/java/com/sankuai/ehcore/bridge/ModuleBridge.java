/*
 * Wraps calls on an EnhanceCore so that JS handlers get a success or failure signal instead of an
 * exception. startModule calls show, changeStep calls trans, and changeStepWithAnimation calls
 * transComplete. Each one calls onSuccess(null) once the core call returns, or logs the exception
 * message through Logger2.error and then calls onFailure. startModule and changeStep run on the
 * caller's thread; changeStepDelayed instead posts a DelayedAction to the main-looper handler,
 * which later runs changeStepWithAnimation. Each method first lets PatchProxy divert the call when
 * patchRedirect supplies a replacement.
 */
package com.sankuai.ehcore.bridge;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EnhanceCore;
import com.sankuai.ehcore.tools.Logger2;

public class ModuleBridge {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Bound to the main looper, whichever thread first loads this class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every call in this class passes null to onSuccess, and every caller uses Void as the type.
     */
    public interface ResultCallback<T> {
        void onFailure();

        void onSuccess(T result);
    }

    public static void startModule(EnhanceCore core, ResultCallback<Void> resultCallback) {
        Object[] objArr = {core, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d0f70d174b1d5952b487cf834d9b030e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d0f70d174b1d5952b487cf834d9b030e");
            return;
        }
        try {
            core.show();
            // onSuccess runs inside the try, so an exception thrown by the callback itself is
            // logged and then followed by onFailure on the same callback.
            resultCallback.onSuccess(null);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            resultCallback.onFailure();
        }
    }

    public static void changeStep(EnhanceCore core, int step, ResultCallback<Void> resultCallback) {
        Object[] objArr = {core, Integer.valueOf(step), resultCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "aabcbdfe476853a6549dcb5c7d3cc7a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "aabcbdfe476853a6549dcb5c7d3cc7a9");
            return;
        }
        try {
            // The step is passed on without any range check; what counts as a valid step is
            // decided by EnhanceCore.trans.
            core.trans(step);
            resultCallback.onSuccess(null);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            resultCallback.onFailure();
        }
    }

    /**
     * Nothing runs now; the step runs about 20 ms later on the main thread, and its result is
     * delivered only through the callback.
     */
    public static void changeStepDelayed(EnhanceCore core, int step, boolean useAnimation, ResultCallback<Void> resultCallback) {
        Object[] objArr = {core, Integer.valueOf(step), Byte.valueOf(useAnimation ? (byte) 1 : (byte) 0), resultCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7017ac36d04603b7226efc6b73e78b85", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7017ac36d04603b7226efc6b73e78b85");
        } else {
            // The DelayedAction carries all four arguments, and when the handler runs it, the
            // callback is called on the main thread. Exceptions from the step never reach the
            // caller of this method.
            mainHandler.postDelayed(DelayedAction.create(core, step, useAnimation, resultCallback), 20);
        }
    }

    /**
     * Takes a raw ResultCallback so that DelayedAction can pass its stored callback. When called
     * directly, it runs on the caller's thread.
     */
    public static void changeStepWithAnimation(EnhanceCore core, int step, boolean useAnimation, ResultCallback resultCallback) {
        Object[] objArr = {core, Integer.valueOf(step), Byte.valueOf(useAnimation ? (byte) 1 : (byte) 0), resultCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "64869b8dd2f154bcac0a89f804e28452", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "64869b8dd2f154bcac0a89f804e28452");
            return;
        }
        try {
            core.transComplete(step, useAnimation);
            resultCallback.onSuccess(null);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            resultCallback.onFailure();
        }
    }
}
