/*
 * Reads two process counts for crash reports: open file descriptors, taken from the entries under
 * /proc/<pid>/fd, and live Java threads, taken from the size of the map from
 * Thread.getAllStackTraces.
 */
package com.meituan.crashreporter.util;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class ProcessUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getOpenFileCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e34f11ba18d3e4b5c53b67046924b779", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e34f11ba18d3e4b5c53b67046924b779");
        }
        int pid = Process.myPid();
        // listFiles returns null when the directory cannot be read, and that case is reported as 0
        // open files.
        File[] descriptors = new File("/proc/" + pid + "/fd").listFiles();
        if (descriptors != null) {
            return descriptors.length;
        }

        return 0;
    }

    public static int getThreadCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e41a77ca77c29095487522166bb7b772", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e41a77ca77c29095487522166bb7b772");
        }
        // Counts only threads the Java runtime tracks, and the call captures a stack trace for
        // each of them.
        return Thread.getAllStackTraces().size();
    }
}
