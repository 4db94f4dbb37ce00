/*
 * Sets up the Horn remote configuration client and handles its three config feeds. attach
 * schedules a HornInitTask on the IO scheduler, and the task's run calls initHorn, so setup
 * happens off the attaching thread. initHorn registers one callback object for each of the three
 * keys held in the instance fields, and each callback forwards to one static handler here. Crash
 * config is passed raw to CrashReporterInit; general config is parsed into HornSwitchConfig; MRN
 * config is parsed into HornMrnConfig and applied to MRN routes. Every handler ignores updates
 * whose enable flag is false.
 */
package com.meituan.retail.android.app;

import android.support.annotation.NonNull;

import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.app.config.HornMrnConfig;
import com.meituan.retail.c.android.app.config.HornSwitchConfig;
import com.meituan.retail.mall.android.mrn.router.MrnRouteHelper;
import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.elephant.initimpl.metrics.CrashReporterInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class HornCreator extends AbsCreator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These three keys are filled in by the constructor and read only by initHorn, which receives
     * this creator through HornInitTask.
     */
    private String configKey;
    private String mrnConfigKey;
    private String crashConfigKey;

    public HornCreator() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6b713b8d8e391108cf810939eb292a8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6b713b8d8e391108cf810939eb292a8b");
            return;
        }
        configKey = "retail_c_config";
        mrnConfigKey = "retail_c_mrn_config";
        crashConfigKey = "retail_v_crash_config";
    }

    @Override
    public String getName() {
        return "horn";
    }

    @Override
    public void attach(@NonNull PandoraApplication application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5e293114f0aa188ede770a67ce71b0e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5e293114f0aa188ede770a67ce71b0e0");
            return;
        }
        // With a delay of 0 the task runs as soon as the IO scheduler takes it. attach returns
        // without waiting, so the Horn callbacks may not be registered yet when attach returns.
        SchedulerManager.getIoScheduler().schedule(HornInitTask.create(this, application), 0L);
    }

    public static void initHorn(HornCreator creator, PandoraApplication application) {
        Object[] args = {creator, application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1cac933be90745b4eb6672a11f1e23ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "1cac933be90745b4eb6672a11f1e23ac");
            return;
        }
        // The extra call with true is made only when the feature flag is on, and it always comes
        // before the plain call with the application.
        if (AppDelegate.isFeatureEnabled()) {
            com.meituan.android.common.horn.HornClient.a(application, true);
        }
        com.meituan.android.common.horn.HornClient.a(application);
        // Each key is paired with its own callback: the crash key with CrashConfigCallback, the
        // general key with the ConfigCallback singleton and the MRN key with MrnConfigCallback.
        // The two factory-built callbacks keep the application for their handlers.
        com.meituan.android.common.horn.HornClient.a(creator.crashConfigKey, CrashConfigCallback.create(application));
        com.meituan.android.common.horn.HornClient.a(creator.configKey, ConfigCallback.getInstance());
        com.meituan.android.common.horn.HornClient.a(creator.mrnConfigKey, MrnConfigCallback.create(application));
    }

    public static void onCrashConfigChanged(PandoraApplication application, boolean enable, String result) {
        Object[] args = {application, new Byte(enable ? (byte) 1 : (byte) 0), result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e698a80aa2f14dd0104f9e61e6b18851", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "e698a80aa2f14dd0104f9e61e6b18851");
            return;
        }
        // The payload is logged before the enable check, so disabled updates still appear in the
        // log.
        Logger2.info("retail_horn", "retail_v_crash_config callback enable:" + enable + ", result:" + result);
        if (!enable) {
            return;
        }
        // The string is not parsed here; it is handed over exactly as received.
        CrashReporterInit.applyCrashConfig(application, result);
    }

    public static void onConfigChanged(boolean enable, String result) {
        Object[] args = {new Byte(enable ? (byte) 1 : (byte) 0), result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ca1fbc94572c0f41c32a301911e988ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "ca1fbc94572c0f41c32a301911e988ab");
            return;
        }
        Logger2.info("retail_horn", "retail_v_config callback enable:" + enable + ", result:" + result);
        if (!enable) {
            return;
        }
        Logger2.info("retail_horn", "retail_c_config callback enable:" + enable + ", result:" + result);
        try {
            // A null result becomes the empty string, which JSONObject rejects with a
            // JSONException. A null, empty or malformed payload therefore only prints a stack
            // trace and leaves HornSwitchConfig as it was.
            JSONObject object = new JSONObject(result == null ? "" : result);
            HornSwitchConfig.getInstance().setConfig(object);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public static void onMrnConfigChanged(PandoraApplication application, boolean enable, String result) {
        Object[] args = {application, new Byte(enable ? (byte) 1 : (byte) 0), result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3f2a80519b0e8db7182a018b8f5813a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "3f2a80519b0e8db7182a018b8f5813a2");
            return;
        }
        // Unlike the other two handlers, this one logs nothing, not even for disabled updates.
        if (!enable) {
            return;
        }
        try {
            // Null becomes the empty string, which throws JSONException like any malformed text.
            // Both calls below sit inside the try, so a bad payload updates neither HornMrnConfig
            // nor the routes.
            JSONObject object = new JSONObject(result == null ? "" : result);
            HornMrnConfig.getInstance().setConfig(object);
            // The parsed object is stored in HornMrnConfig before the same object is passed, with
            // the application context, to MrnRouteHelper.applyHornConfig.
            MrnRouteHelper.applyHornConfig(application.getApplicationContext(), object);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
