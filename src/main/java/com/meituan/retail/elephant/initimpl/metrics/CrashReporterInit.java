/*
 * Registers the crash reporter at startup by passing CrashReportHelper.initCrashReporter an
 * anonymous d implementation. Its overrides return, at call time, device ids, user id, cached city
 * id, build, channel and terminal values, plus an o options object. Several of those answers
 * depend on flags read through c.a(..., "crash_reporter_config") with false as the default.
 * applyCrashConfig writes the same five keys from a JSON payload. Setup is skipped entirely when
 * InitDelegateHub reports logging enabled.
 */
package com.meituan.retail.elephant.initimpl.metrics;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.cipstorage.c;
import com.meituan.crashreporter.crash.b;
import com.meituan.crashreporter.d;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.DeviceIdManager;
import com.meituan.retail.common.crash.CrashReportHelper;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.o;
import com.sankuai.common.utils.AndroidIdUtils;

import org.json.JSONObject;

public class CrashReporterInit extends InitTask {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void initialize(@NonNull final Application application) {
        // When PatchProxy.isSupport returns true for patchRedirect, accessDispatch runs instead
        // and initialization below is skipped.
        if (PatchProxy.isSupport(new Object[]{application}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, patchRedirect, false, "");
            return;
        }
        // Returns before building anything, so initCrashReporter is never called while
        // isLogEnabled is true.
        if (InitDelegateHub.getInstance().isLogEnabled()) {
            return;
        }
        // Each override computes its value when called rather than at this point, so later changes
        // to account, location or flags are seen on subsequent calls.
        d creatorParams = new d() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public boolean p() {
                // Unconditionally true.
                return true;
            }

            @Override
            public boolean q() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "")).booleanValue();
                }
                // Reads the logan_enable key that applyCrashConfig writes; false when nothing has
                // been written.
                return c.a(application, "crash_reporter_config").b("logan_enable", false);
            }

            @Override
            public String e() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "") : AndroidIdUtils.a(application.getApplicationContext());
            }

            @Override
            public String a() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                }
                // Returns the uuid from DeviceIdManager, separate from the Android id that e()
                // returns.
                return DeviceIdManager.obtainUuid();
            }

            @Override
            public b n() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                // Builds a new MetricStrategy bound to the application on every call.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L) ? (b) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "") : new MetricStrategy(application);
            }

            @Override
            public long l() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "")).longValue();
                }
                // Returns -1 when LocationCache has no location, otherwise that location's city
                // id.
                RetailLocation retailLocation = LocationCache.getInstance().getRetailLocation();
                if (retailLocation == null) {
                    return -1L;
                }
                return retailLocation.getCityId();
            }

            @Override
            public String b() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                }
                // The same AppDelegate.isFeatureEnabled flag is passed to initCrashReporter; when
                // it is set, the build type is returned instead of the source.
                if (AppDelegate.isFeatureEnabled()) {
                    return InitDelegateHub.getInstance().getBuildType();
                }
                return InitDelegateHub.getInstance().getSource();
            }

            @Override
            public String i() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "") : InitDelegateHub.getInstance().getTerminal();
            }

            @Override
            public String f() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                }
                // This value is also fed into the options built by d() through b(f()).
                return AppInfoUtils.getMtHash();
            }

            @Override
            public String k() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                }
                // Uses the same feature check as b(): the channel id when it is set, the channel
                // name otherwise.
                if (AppDelegate.isFeatureEnabled()) {
                    return InitDelegateHub.getInstance().getChannelId();
                }
                return InitDelegateHub.getInstance().getChannelName();
            }

            @Override
            public String g() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                // The user id comes from RetailAccountManager as a string.
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "") : RetailAccountManager.getInstance().getUserIdAsString();
            }

            @Override
            public o d() {
                ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    return (o) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
                }
                // The chain makes four no-argument calls, passes the values of f(), h() and e(),
                // then four false flags. h() is not overridden here, so its value comes from d.
                o buildOptions = new o().d().a().b().c().b(f()).c(h()).a(e()).c(false).a(false).d(false).b(false);
                c crashReporterConfig = c.a(application, "crash_reporter_config");
                // Each of the four flags, default false, adds one more no-argument call on
                // buildOptions. With only fd_enable set, only g() is called.
                if (crashReporterConfig.b("fd_enable", false)) {
                    buildOptions.g();
                }
                if (crashReporterConfig.b("thread_enable", false)) {
                    buildOptions.f();
                }
                if (crashReporterConfig.b("stderr_enable", false)) {
                    buildOptions.e();
                }
                if (crashReporterConfig.b("memory_enable", false)) {
                    buildOptions.h();
                }
                return buildOptions;
            }
        };
        // Passes the environment, the feature flag also checked by b() and k(), and the parameters
        // object built above.
        CrashReportHelper.initCrashReporter(InitDelegateHub.getInstance().getEnvironment(), AppDelegate.isFeatureEnabled(), creatorParams);
    }

    @Override
    public String getName() {
        // Constant task name, independent of configuration.
        return "crash-reporter";
    }

    /**
     * Expects JSON such as
     * {"watch_dog_config":{"fd_enable":true,...},"config":{"logan_enable":false}}. Inside those
     * objects, optBoolean turns a missing or non-boolean field into false. A missing
     * watch_dog_config or config object makes getJSONObject throw.
     */
    public static void applyCrashConfig(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, patchRedirect, true, "");
            return;
        }
        try {
            // All parsing happens before the first write, so a malformed payload throws here and
            // leaves every stored flag as it was.
            JSONObject jSONObject = new JSONObject(str);
            JSONObject watchDogConfig = jSONObject.getJSONObject("watch_dog_config");
            boolean optBoolean = watchDogConfig.optBoolean("fd_enable");
            boolean optBoolean2 = watchDogConfig.optBoolean("thread_enable");
            boolean optBoolean3 = watchDogConfig.optBoolean("stderr_enable");
            boolean optBoolean4 = watchDogConfig.optBoolean("memory_enable");
            boolean optBoolean5 = jSONObject.getJSONObject("config").optBoolean("logan_enable");
            c storage = c.a(context, "crash_reporter_config");
            // Writes the five flags under the same keys that q() and d() read back.
            storage.a("fd_enable", optBoolean);
            storage.a("thread_enable", optBoolean2);
            storage.a("stderr_enable", optBoolean3);
            storage.a("memory_enable", optBoolean4);
            storage.a("logan_enable", optBoolean5);
            Logger2.info("CrashReporterCreator", "config is " + str);
        } catch (Throwable unused) {
        }
    }
}
