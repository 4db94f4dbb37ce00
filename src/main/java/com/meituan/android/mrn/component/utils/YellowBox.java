/*
 * Sends a warning text to the JavaScript side by calling logIfNoNativeHook with level "warn" on
 * the RCTLog JavaScript module taken from a ReactContext. A null context does nothing, and any
 * error thrown is printed rather than raised.
 */
package com.meituan.android.mrn.component.utils;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过 RCTLog 向 JS 端输出 warn 级别的日志
 */
public class YellowBox {
    public interface RCTLog extends JavaScriptModule {
        void logIfNoNativeHook(String level,Object message);
    }

    public static void logWarning(final ReactContext context, String message) {
        // When PatchProxy reports support for this call, accessDispatch handles it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, message}, null, patchRedirect, true, "45a8761b9cff1b39aa5c1398a3794e07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, message}, null, patchRedirect, true, "45a8761b9cff1b39aa5c1398a3794e07");
            return;
        }
        try {
            if (context != null) {
                context.getJSModule(RCTLog.class).logIfNoNativeHook("warn",message);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static ChangeQuickRedirect patchRedirect;
}
