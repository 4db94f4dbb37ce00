/*
 * Holds the library's process-wide state and runs its one-time setup. init stores the host's
 * Context and HostInfo, sets the initialized flag and the start time, and then runs the setup
 * stages in a fixed order. The last stage is registerJsHandlers, which binds the six eh.* bridge
 * names to their handler classes in JsHandlerFactory. The static getters only read fields that
 * init writes, so before init they return null, false or 0. Each method first lets PatchProxy
 * check patchRedirect for a replacement; when one applies, the call is handed over and the method
 * returns without running its own body.
 */
package com.sankuai.ehcore;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.bridge.knb.EnhanceOpenJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceReportJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceShowJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceShowSkeletonJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceTransCompleteJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceTransJsHandler;
import com.sankuai.ehcore.debug.DebugManager;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.Logger2;

public class EhCore {
    public static ChangeQuickRedirect patchRedirect;
    private static Context appContext;
    private static HostInfo callback;
    private static boolean initialized;
    private static long startTime;

    /**
     * Supplied by the host to init and returned as is by getCallback.
     */
    public interface HostInfo {
        String getAppName();

        String getAppVersion();
    }

    /**
     * The four fields are written before any stage runs. So isInitialized reports true and
     * getContext returns the context even when a later stage throws and the swallowed exception
     * skips every remaining stage, including handler registration. A second call repeats all
     * stages and overwrites startTime.
     */
    public static void init(@NonNull Context context, @NonNull HostInfo info) {
        Object[] objArr = {context, info};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "80d3d8e9142dd31cd990ceacf97e15ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "80d3d8e9142dd31cd990ceacf97e15ec");
            return;
        }
        try {
            appContext = context;
            callback = info;
            initialized = true;
            startTime = System.currentTimeMillis();
            com.meituan.metrics.speedmeter.b timer = com.meituan.metrics.speedmeter.b.a("eh_init_total");
            com.meituan.android.common.horn.HornClient.a(context);
            timer.e("eh_horn_init");
            DebugManager.getInstance().startCheck(context);
            Logger2.init(context);
            timer.e("eh_env_init");
            HornConfig.init(context, false);
            timer.e("eh_service_init");
            // Registration comes last, so if any earlier stage throws, no eh.* name gets bound to
            // these handler classes.
            registerJsHandlers();
            timer.e("eh_js_init").c();
        } catch (Exception ignored) {
            // initialization failures are swallowed
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static long getStartTime() {
        return startTime;
    }

    private static void registerJsHandlers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ea2fa570c867a7b66c2b1eadc6d4765c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ea2fa570c867a7b66c2b1eadc6d4765c");
            return;
        }
        JsHandlerFactory.registerJsHandler("eh.show", EnhanceShowJsHandler.class);
        JsHandlerFactory.registerJsHandler("eh.open", EnhanceOpenJsHandler.class);
        JsHandlerFactory.registerJsHandler("eh.trans", EnhanceTransJsHandler.class);
        JsHandlerFactory.registerJsHandler("eh.transComplete", EnhanceTransCompleteJsHandler.class);
        // eh.showSkeleton and eh.report use the registration overload that also takes a string
        // argument; the other four names use the plain name-and-class form.
        JsHandlerFactory.registerJsHandler("eh.showSkeleton",
                "oGmdnqbVdmukXt7WKoRP23CDyswAVNBSOZ/oNYE/X8pBZPcZy1yrcr3LVRFWK1HJ0oTqruPTckJzHPREZ4NKYQ==",
                EnhanceShowSkeletonJsHandler.class);
        JsHandlerFactory.registerJsHandler("eh.report",
                "NbWIpuxRoSy0Wu/NhjoYuUzG3WXy42LtwwfxA5fPH8mxuEEUKe9YkHUidWADKgJHqTr6lQHSYU3rGe2CPoAmPQ==",
                EnhanceReportJsHandler.class);
    }

    public static HostInfo getCallback() {
        return callback;
    }
}
