/*
 * Decides whether a metrics report is sent by wrapping the base strategy's decision. Before
 * delegating, it reads a Java crash counter from private SharedPreferences. When that counter is 2
 * or more, it passes the app's data directory and the name "tombstone" to the inherited
 * two-argument a. The superclass answer is then logged at debug level and returned unchanged.
 */
package com.meituan.retail.elephant.initimpl.metrics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MetricStrategy extends BaseMetricStrategy {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Application application;
    private String logTag;

    public MetricStrategy(Application application) {
        // Java requires super to run first, so the base class receives the application context
        // even when the redirect below returns early and leaves logTag and application unset.
        super(application.getApplicationContext());
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1ae1fce2f7927376d4009ea874666f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1ae1fce2f7927376d4009ea874666f27");
            return;
        }
        this.logTag = "MetricStrategy";
        this.application = application;
    }

    @Override
    public boolean a(String str, boolean z) {
        Object[] objArr = {str, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7999245b2738ee10954bdff96b24193f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7999245b2738ee10954bdff96b24193f")).booleanValue();
        }
        // The threshold is inclusive: a stored count of 2 triggers the call, while 1 or the
        // default 0 does not.
        if (getJavaCrashCount(this.application) >= 2) {
            a(new File(this.application.getApplicationInfo().dataDir), "tombstone");
        }
        boolean a2 = super.a(str, z);
        Log.d("MetricStrategy", "needReport " + a2);
        return a2;
    }

    private static int getJavaCrashCount(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "432852d2669e97cbd673fe8f5125586d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "432852d2669e97cbd673fe8f5125586d")).intValue();
        }
        // Returns 0 when neither the preference file nor the key has been written yet.
        return context.getSharedPreferences("crash_reporter_record_count", Context.MODE_PRIVATE).getInt("crash_reporter_java_count", 0);
    }
}
