/*
 * Provides one process-wide reporter that turns a caught Throwable into a crash log and sends it
 * through a BabelReporter. The first call to obtainLocalReporter creates the instance, building
 * the BabelReporter with an EnvTracker that supplies a fixed token and an empty device id. Later
 * calls return that same instance and ignore their Context. reportLocalCrash captures the stack
 * trace text, tags it with a random guid and fixed fields, and reports it with a callback that
 * takes no action.
 */
package com.meituan.android.common.babel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LocalCrashReporter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static LocalCrashReporter localReporter;

    /**
     * Only the first caller's Context is used to build the reporter; later Contexts are ignored.
     */
    public static synchronized LocalCrashReporter obtainLocalReporter(Context context) {
        if(changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 415)){
            return (LocalCrashReporter)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 415);
        }

        if(localReporter == null) {
            synchronized (LocalCrashReporter.class) {
                if(localReporter == null) {
                    localReporter = new LocalCrashReporter(context);
                }
            }
        }
        return localReporter;
    }

    private BabelReporter reporter;
    /**
     * Private, so instances come only from obtainLocalReporter.
     */
    private LocalCrashReporter(Context context) {
        BabelReporter.Builder builder  = new BabelReporter.Builder(context);
        // Latitude and longitude are not overridden here, so EnvTracker's default implementations
        // apply.
        builder.envTracker(new EnvTracker() {

            @NonNull
            @Override
            public String obtainToken() {
                return "YOUR_BABEL_TOKEN";
            }

            @Override
            public String obtainDeviceId() {
                return "";
            }

        });
        reporter = builder.build();
    }


    public void reportLocalCrash(Throwable e) {
        if(changeQuickRedirect!=null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 416)){
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 416);
            return;
        }

        // Any Throwable raised while formatting or reporting is caught after this block and
        // dropped, so a failed report does not throw back into the caller.
        try {
            StringWriter sw = new StringWriter();
            // printStackTrace into a StringWriter produces the whole trace, causes included, as a
            // single string for the log body.
            e.printStackTrace(new PrintWriter(sw));

            Log.Builder builder = new Log.Builder();
            builder.type("catchexception");
            builder.ts(System.currentTimeMillis());
            builder.log(sw.toString());

            final Map<String, Object> amap = new HashMap<>();
            // A fresh UUID on every call gives each report its own guid, even for the same
            // exception.
            amap.put("guid", UUID.randomUUID().toString());
            amap.put("c_activity_name", "babel crash");
            amap.put("crashVersion", "1.0.14");
            builder.optional(amap);
            final Log log = builder.build();

            // The callback ignores the success flag, so the caller gets no signal about whether
            // the log was delivered.
            reporter.report(log, new BabelReporter.ReportCallback() {

                @Override
                public void done(boolean success) {
                }
            });
        } catch (Throwable ex) {}
    }
}
