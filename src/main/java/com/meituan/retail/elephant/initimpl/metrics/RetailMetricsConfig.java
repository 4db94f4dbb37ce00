/*
 * Supplies app-specific values to a metrics config base class: device uuid, distribution channel,
 * a metrics token, a long setting and the build hash. Each value is read from shared helpers on
 * every call rather than cached. It also builds a crash-report limiter that counts reports in
 * private SharedPreferences keyed by the handler. The limiter lets a small batch through in each
 * 24-hour window and rejects the rest until the window restarts.
 */
package com.meituan.retail.elephant.initimpl.metrics;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.DeviceIdManager;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.e;
import com.meituan.snare.q;

public class RetailMetricsConfig extends com.meituan.metrics.config.a {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the constructor argument; it stays null if the constructor's redirect fires.
     */
    private Context context;

    public RetailMetricsConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc4f87d9b274d7894a4b7cd24b479f41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc4f87d9b274d7894a4b7cd24b479f41");
            return;
        }
        this.context = context;
    }

    @Override
    public String a() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "86f0e21bdfa733b96c1001d26bbb3123", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "86f0e21bdfa733b96c1001d26bbb3123");
        }
        return DeviceIdManager.obtainUuid();
    }

    @Override
    public String b() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "89a860fc50f3068c1d4cb2da154ed8f9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "89a860fc50f3068c1d4cb2da154ed8f9");
        }
        return AppInfoUtils.getChannel();
    }

    @Override
    public String c() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "763e1d08f34760caf73cb7b1c5a1a71e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "763e1d08f34760caf73cb7b1c5a1a71e");
        }
        // The token source is chosen on every call. When AppDelegate.isFeatureEnabled() is true
        // the alternate token is returned, otherwise the regular one, so a flag change affects the
        // next value returned.
        return AppDelegate.isFeatureEnabled() ? InitDelegateHub.getInstance().getAlternateMetricsToken() :
                InitDelegateHub.getInstance().getMetricsToken();
    }

    @Override
    public q d() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "b84a6693d5b9225d49ffc99916b604a7", 4611686018427387904L)) {
            return (q) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "b84a6693d5b9225d49ffc99916b604a7");
        }
        // A new limiter object is created on each call. Its state lives only in SharedPreferences,
        // so separate instances share the same window and count for the same handler key.
        return new q() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Allows at most 5 reports within a 24 hour window
            @Override
            public boolean a(int i, Thread thread, Throwable th, e exceptionHandler) {
                Object[] objArr = {new Integer(i), thread, th, exceptionHandler};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "351616b0d5f23c740daae638ee2a1796", 4611686018427387904L)) {
                    return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "351616b0d5f23c740daae638ee2a1796")).booleanValue();
                }
                // The preferences file name is a fixed prefix plus exceptionHandler.a(), so
                // handlers with different keys keep separate windows and counts.
                SharedPreferences sharedPreferences = exceptionHandler.b().getSharedPreferences("MTStrategy_" + exceptionHandler.a(), Context.MODE_PRIVATE);
                long currentTimeMillis = System.currentTimeMillis();
                // With no stored base time, the default 0 makes j equal to the current epoch
                // millis, far more than a day, so the very first call always opens a new window.
                long j = currentTimeMillis - sharedPreferences.getLong("baseCrashReportTime", 0L);
                int i2 = sharedPreferences.getInt("anr_crash_report_count", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // Worked trace: the first report sets the count to 1, and reports two to five
                // within the same day raise it from 1 up to 5. At count 5 the sixth report returns
                // false. A zero or negative gap, such as after the clock moves back, also restarts
                // the window.
                if (j <= 0 || j >= 86400000) {
                    edit.putLong("baseCrashReportTime", currentTimeMillis);
                    edit.putInt("anr_crash_report_count", 1);
                    // The result is commit()'s success flag, so a failed preferences write also
                    // blocks the report.
                    return edit.commit();
                } else if (i2 < 5) {
                    edit.putInt("anr_crash_report_count", i2 + 1);
                    return edit.commit();
                } else {
                    // A rejected report writes nothing, so the window still ends 24 hours after
                    // its stored base time.
                    return false;
                }
            }
        };
    }

    @Override
    public long l() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "d871f175273999e30d543e59732478d0", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "d871f175273999e30d543e59732478d0")).longValue();
        }
        // This is read from InitDelegateHub on every call, so a later change there is picked up
        // without rebuilding the config.
        return InitDelegateHub.getInstance().getMetricsLongConfig();
    }

    @Override
    public String f() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "38118d8554cbd6bcc1535a6d36e76cb0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "38118d8554cbd6bcc1535a6d36e76cb0");
        }
        return AppInfoUtils.getBuildHash();
    }
}
