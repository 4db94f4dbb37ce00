/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, writes a
 * text report before handing the exception to the handler that was in place before. init records
 * the context and options and registers the handler; uncaughtException restores the previous
 * handler, runs handleException under a catch-all, then delegates. handleException writes the
 * stack trace to a file and, when the options enable it, adds device, process and thread details,
 * the main thread's stack and extra sections. It then passes the trace to
 * ExceptionMonitor.saveCrash. Each method first asks PatchProxy whether a replacement exists; if
 * one does, the call is dispatched there and the method's own body is skipped.
 */
package com.meituan.snare;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until init runs, and stays null if no default handler was set at that time.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    private Context context;
    private BuildOptions config;

    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public CrashHandler() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4b84c6856e49e472751da15665622b21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4b84c6856e49e472751da15665622b21");
            return;
        }
    }

    public void init(Context context, BuildOptions config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, this, patchRedirect, false, "eb48e72e7ccd640e6f76c29191949623", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, this, patchRedirect, false, "eb48e72e7ccd640e6f76c29191949623");
            return;
        }
        this.context = context;
        this.config = config;
        Thread.UncaughtExceptionHandler currentUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Registration happens only while defaultHandler is still null. A repeat call after a
        // non-null handler was captured only replaces context and config.
        if (defaultHandler == null) {
            defaultHandler = currentUncaughtExceptionHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{thread, ex}, this, patchRedirect, false, "c74c038c9aaff25f06282fac807656df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{thread, ex}, this, patchRedirect, false, "c74c038c9aaff25f06282fac807656df");
            return;
        }
        if (null != defaultHandler) {
            // Putting the earlier handler back first means any later uncaught exception goes
            // straight to it rather than producing another report here.
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        }
        // The catch-all ensures that a failure while writing the report still lets the exception
        // reach the earlier handler below; the failure itself is only logged.
        try {
            handleException(thread, ex);
        } catch (Throwable e) {
            SnareLog.errorWithCause(ExceptionMonitor.TAG, "java handleException crash", e);
        }

        if (null != defaultHandler) {
            defaultHandler.uncaughtException(thread, ex);
        }

    }

    private void handleException(Thread thread, Throwable ex) {
        if (PatchProxy.isSupport(new Object[]{thread, ex}, this, patchRedirect, false, "5b591c090c25df7884926bfeb6fcc59b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{thread, ex}, this, patchRedirect, false, "5b591c090c25df7884926bfeb6fcc59b");
            return;
        }
        System.out.println("Crash GUID: " + EnvironmentInfo.getInstance().getCrashGuid());
        Date date = new Date();
        // The path returned by getCrashDir is opened directly as the report file.
        File file = new File(EnvironmentInfo.getInstance().getCrashDir());
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        String stacktace = info.toString();
        boolean mainThreadOnly = false;
        RandomAccessFile log = null;
        try {
            // Mode "rws" writes content and metadata to storage synchronously, so bytes already
            // written remain if the process dies mid-report. The file is opened at offset 0, and
            // existing bytes are overwritten, not truncated.
            log = new RandomAccessFile(file, "rws");
            log.write("****************Tombstone****************".getBytes("UTF-8"));
            log.write("\n".getBytes("UTF-8"));
            log.write(stacktace.getBytes("UTF-8"));
            // set once the stack trace itself has been written
            mainThreadOnly = true;

            // Runs only after the header and trace are on disk. If it throws, every section below
            // is skipped, but the flag above stays true.
            Sentinel.getInstance().check();

            // Everything below is written only when enableThread is set; otherwise the file holds
            // just the tombstone header and the trace.
            if (config.enableThread) {
                String separator = "--- --- --- --- --- --- --- --- --- --- --- --- --- --- --- ---";
                StringBuilder builder = new StringBuilder();
                log.write(separator.getBytes("UTF-8"));
                log.write("\n".getBytes("UTF-8"));
                int pid = android.os.Process.myPid();
                int tid = android.os.Process.myTid();
                String threadName = thread.getName();

                String crashTime = ExceptionMonitor.getInstance().dateFormat.format(date);
                // Each field is a label line followed by a value line. The App version value is
                // config.deviceId when that is non-empty, otherwise
                // ThreadUtils.getAppVersion(context); the APK Hash value is config.appVersion.
                builder.append("Crash type").append("\n").append("java").append("\n")
                        .append("Crash UUID").append("\n").append(EnvironmentInfo.getInstance().getCrashGuid()).append("\n")
                        .append("Start time").append("\n").append(ExceptionMonitor.getInstance().startTime).append("\n")
                        .append("Crash time").append("\n").append(crashTime).append("\n")
                        .append("Pid").append("\n").append(pid).append("\n")
                        .append("Process name").append("\n").append(config.tag).append("\n")
                        .append("Tid").append("\n").append(tid).append("\n")
                        .append("Thread name").append("\n").append(threadName).append("\n")
                        .append("App version").append("\n")
                        .append(TextUtils.isEmpty(config.deviceId) ? ThreadUtils.getAppVersion(context) : config.deviceId)
                        .append("\n")
                        .append("APK Hash").append("\n").append(config.appVersion).append("\n")
                        .append("Rooted").append("\n").append(ThreadUtils.isRooted()).append("\n")
                        .append("API level").append("\n").append(Build.VERSION.SDK_INT).append("\n")
                        .append("OS version").append("\n").append(Build.VERSION.RELEASE).append("\n")
                        .append("ABI list").append("\n").append(ThreadUtils.getAbiList()).append("\n")
                        .append("Manufacturer").append("\n").append(Build.MANUFACTURER).append("\n")
                        .append("Brand").append("\n").append(Build.BRAND).append("\n")
                        .append("Model").append("\n").append(Build.MODEL).append("\n")
                        .append("Build fingerprint").append("\n").append(Build.FINGERPRINT).append("\n");

                log.write(builder.toString().getBytes("UTF-8"));
                Looper looper = Looper.getMainLooper();
                Thread mainThread = looper.getThread();
                // Threads are compared by id. When the crash happened on the main thread, its
                // frames are already in the trace, so this section is left out.
                if (thread.getId() != mainThread.getId()) {
                    builder = new StringBuilder();
                    StackTraceElement[] stack = mainThread.getStackTrace();
                    // Each frame becomes one line made of four spaces, "at " and the element text,
                    // e.g. "    at a.b.C.run(C.java:10)".
                    for (StackTraceElement traceElement : stack) {
                        builder.append("    at ");
                        builder.append(traceElement.toString());
                        builder.append("\n");
                    }
                    log.write("Main thread".getBytes("UTF-8"));
                    log.write("\n".getBytes("UTF-8"));
                    log.write(builder.toString().getBytes("UTF-8"));
                    log.write("\n".getBytes("UTF-8"));
                }

                // A positive maxStackDepth is passed to getLogcat as its limit; zero or a negative
                // value skips the Logcat section.
                if (config.maxStackDepth > 0) {
                    String logcat = ThreadUtils.getLogcat(pid, config.maxStackDepth);
                    writeSection(log, "Logcat", logcat);
                }


                // Memory info is always written once enableThread is set. FD info depends on
                // stackTraceEnabled, and the other-thread dump, limited by threadLimit, depends on
                // uploadEnabled.
                String meminfo = ThreadUtils.getMemoryInfo(pid);
                writeSection(log, "Memory info", meminfo);

                if (config.stackTraceEnabled) {

                    String fdInfo = ThreadUtils.getFdInfo(pid);
                    writeSection(log, "FD info", fdInfo);

                }

                if (config.uploadEnabled) {
                    String otherThreads = ThreadUtils.getOtherThreads(thread, config.threadLimit);
                    writeSection(log, "Other threads", otherThreads);

                }

                // After the closing separator, the trace is written again in the form returned by
                // formatStack with its flag set to true.
                log.write(separator.getBytes("UTF-8"));
                log.write("\n".getBytes("UTF-8"));
                log.write(ExceptionMonitor.getInstance().formatStack(stacktace, true).getBytes("UTF-8"));

            }
        } catch (Throwable throwable) {
            // Any failure, including one inside an optional section, stops the writing at that
            // point; whatever was already written stays in the file.
            SnareLog.errorWithCause(ExceptionMonitor.TAG, "java handleException crash when write file", throwable);
        } finally {
            if (null != log) {
                try {
                    // A failure to close is ignored, because the report is by now either complete
                    // or already abandoned.
                    log.close();
                } catch (Exception e) {
                }
            }
        }

        // Runs whether or not the file writes succeeded. The second argument is true only if the
        // trace reached the file, e.g. it stays false when the file could not be opened.
        ExceptionMonitor.getInstance().saveCrash(stacktace, mainThreadOnly, true);

    }

    /**
     * Writes the section name on its own line, then the content and a newline. A null section
     * makes getBytes throw a NullPointerException, which handleException's catch logs, so no
     * further sections are written.
     */
    private void writeSection(RandomAccessFile log, String name, String section) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{log, name, section}, this, patchRedirect, false, "1884e0559c19f74573f7cd966d41e4e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{log, name, section}, this, patchRedirect, false, "1884e0559c19f74573f7cd966d41e4e6");
            return;
        }
        log.write(name.getBytes("UTF-8"));
        log.write("\n".getBytes("UTF-8"));
        log.write(section.getBytes("UTF-8"));
        log.write("\n".getBytes("UTF-8"));
    }
}
