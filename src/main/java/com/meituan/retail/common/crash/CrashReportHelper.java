/*
 * Sets up crash reporting at startup by passing the debug flag to c.e(), registering an anonymous
 * b callback through c.a, and then handing the stored Application and the caller's appInfo to
 * c.e(). The Application comes from AppContext, so LifecycleInitializer.init must run first or
 * null is passed.
 */
package com.meituan.retail.common.crash;

import android.text.TextUtils;

import com.meituan.crashreporter.b;
import com.meituan.crashreporter.c;
import com.meituan.crashreporter.d;
import com.meituan.retail.common.lifecycle.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CrashReportHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initCrashReporter(int appId, boolean debuggable, d appInfo) {
        // When PatchProxy reports a redirect for this call, the call is forwarded through
        // accessDispatch and the body below is skipped; the boolean travels as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Integer(appId), new Byte(debuggable ? (byte) 1 : 0), appInfo}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(appId), new Byte(debuggable ? (byte) 1 : 0), appInfo}, null, changeQuickRedirect, true, "");
            return;
        }
        c.e().a(debuggable);
        c.a(new b() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.crashreporter.b
            public void a() {
            }

            @Override // com.meituan.crashreporter.b
            public void a(JSONObject crash) {
                if (PatchProxy.isSupport(new Object[]{crash}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{crash}, this, changeQuickRedirect, false, "");
                } else if (crash != null) {
                    // Any Throwable from reading the JSON or from the upload call is swallowed, so
                    // this callback never throws back into its caller.
                    try {
                        // optString returns an empty string for a missing key, so an absent field
                        // fails the check below instead of throwing.
                        String uuid = crash.optString("loganId");
                        String time = crash.optString("crashTime");
                        // Only crashes carrying both a log id and a crash time trigger a log upload
                        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(time)) {
                            // Passes an empty array and the crash's log id to Logan.a.
                            com.dianping.networklog.Logan.a(new String[0], uuid);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        });
        // Runs after the callback is registered, so the callback is already in place when c.e()
        // receives the Application and appInfo.
        c.e().a(AppContext.getApplication(), appInfo);
    }
}
