package com.meituan.snare;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

/**
 * What a tombstone tells about the process: app version, root, ABIs, logcat, memory, open files
 * and the other threads' stacks, read from the platform and /proc.
 */
public class ThreadUtils {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getAbiList() {
        return Build.SUPPORTED_ABIS == null ? "" : Arrays.toString(Build.SUPPORTED_ABIS);
    }

    /** The last lines of this process's log; empty where logcat can't be run. */
    public static String getLogcat(int pid, int maxLines) {
        StringBuilder builder = new StringBuilder();
        Process process = null;
        try {
            process = new ProcessBuilder("logcat", "-d", "-t", String.valueOf(maxLines), "--pid", String.valueOf(pid))
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (Throwable e) {
            SnareLog.errorWithCause(ExceptionMonitor.TAG, "logcat", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return builder.toString();
    }

    public static String getMemoryInfo(int pid) {
        StringBuilder builder = new StringBuilder(readProc(pid, "status"));
        Runtime runtime = Runtime.getRuntime();
        builder.append("Java heap: used ").append(runtime.totalMemory() - runtime.freeMemory())
                .append(", max ").append(runtime.maxMemory()).append('\n');
        return builder.toString();
    }

    public static String getFdInfo(int pid) {
        File[] fds = new File("/proc/" + pid + "/fd").listFiles();
        if (fds == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder("count: ").append(fds.length).append('\n');
        for (File fd : fds) {
            try {
                builder.append(fd.getName()).append(" -> ").append(fd.getCanonicalPath()).append('\n');
            } catch (Throwable e) {
                builder.append(fd.getName()).append('\n');
            }
        }
        return builder.toString();
    }

    /** The stacks of up to limit threads other than the crashed one. */
    public static String getOtherThreads(Thread crashed, int limit) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread == crashed) {
                continue;
            }
            if (count++ >= limit) {
                break;
            }
            appendThread(builder, thread, entry.getValue());
        }
        return builder.toString();
    }

    public static int getThreadCount(int pid) {
        File[] tasks = new File("/proc/" + pid + "/task").listFiles();
        return tasks == null ? Thread.activeCount() : tasks.length;
    }

    /** The stacks of all threads once there are at least minThreads, at most maxThreads of them. */
    public static String dumpThreads(int pid, int minThreads, int maxThreads) {
        Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();
        if (getThreadCount(pid) < minThreads) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (Map.Entry<Thread, StackTraceElement[]> entry : all.entrySet()) {
            if (count++ >= maxThreads) {
                break;
            }
            appendThread(builder, entry.getKey(), entry.getValue());
        }
        return builder.toString();
    }

    private static void appendThread(StringBuilder builder, Thread thread, StackTraceElement[] stack) {
        builder.append('"').append(thread.getName()).append("\" ").append(thread.getState()).append('\n');
        for (StackTraceElement element : stack) {
            builder.append("    at ").append(element).append('\n');
        }
    }

    private static String readProc(int pid, String name) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + name))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (Throwable e) {
            SnareLog.errorWithCause(ExceptionMonitor.TAG, "read /proc " + name, e);
        }
        return builder.toString();
    }
}
