/*
 * Turns a Throwable into its full stack-trace text and hands it to a CrashWorker, together with
 * the configured report info, the category and the upload flag. One lazily created, process-wide
 * instance holds that worker. init must run before report, or report does nothing. Each method
 * first hands the call to an installed patch when there is one.
 */
package com.meituan.crashreporter.crash;

import android.content.Context;

import com.meituan.crashreporter.ReporterConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReportManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * singleton
     */
    private static volatile CrashReportManager instance;
    private boolean initialized;
    private CrashWorker reporter;

    public static CrashReportManager getInstance() {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // body below is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "423f033febae1d782f0611fe9cf88226", 4611686018427387904L)) {
            return (CrashReportManager) PatchProxy.accessDispatch(new Object[0], null,
                    changeQuickRedirect, true, "423f033febae1d782f0611fe9cf88226");
        }
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check inside the lock stops two threads from both creating
        // one.
        if (instance == null) {
            synchronized (CrashReportManager.class) {
                if (instance == null) {
                    instance = new CrashReportManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "bc60c4ffe9a981ac300c6ab1e7eb9f0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "bc60c4ffe9a981ac300c6ab1e7eb9f0c");
            return;
        }
        // The flag is set before the worker is built, so report also checks reporter for null in
        // case construction fails.
        initialized = true;
        this.reporter = new CrashWorker(context);
        this.reporter.init();
    }

    public void report(Throwable ex, int crash_type, String category, boolean upload){
        // The boolean is passed to the patch boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{ex, crash_type, category, new Byte(upload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "fcef19202be506fa9d541ecc7a5dbc2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ex, crash_type, category, new Byte(upload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, "fcef19202be506fa9d541ecc7a5dbc2e");
            return;
        } 
        // Calls made before init, or with a null throwable, return silently and nothing is
        // reported.
        if(!initialized || reporter == null || ex == null){
            return;
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // printStackTrace writes the trace, including any cause chain, into the in-memory buffer
        // that toString reads below.
        ex.printStackTrace(pw);

        reporter.reportCrash(sw.toString(), ReporterConfig.getReportInfo(), category, upload, true);

    }
}
