/*
 * Runs a process-wide singleton that registers a periodic watchdog check, which writes a thread
 * dump to a file when the process has many threads. It also sorts existing dump files, handing
 * each match to a pending dump and deleting the rest.
 */
package com.meituan.snare;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class SnareManager {

    private static final SnareManager instance = new SnareManager();  //singleton

    /**
     * Watchdog callback that checks the thread count of this process
     */
    private Watchdog.Callback2 watchdogCallback;

    public static SnareManager getInstance() {
        return instance;
    }

    /**
     * Builds the callback only on the first call and then reuses it, but every call schedules it
     * with the watchdog again; the context and options are not read.
     */
    public void start(Context context, BuildOptions buildOptions) {
        if (watchdogCallback == null) {
            watchdogCallback = new Watchdog.Callback2() {
                @Override
                public boolean onCheck() {
                    // dump threads once the process has 300 or more threads
                    if (ThreadUtils.getThreadCount(android.os.Process.myPid()) >= 300) {
                        writeThreadDump();
                    }
                    return true;
                }
            };
        }
        Watchdog.getInstance().schedule(20000L, watchdogCallback);
    }

    /**
     * Save thread dump to file
     */
    private void writeThreadDump() {
        // Any failure while opening or writing is swallowed; if opening fails, pw stays null, and
        // the NullPointerException from close is absorbed by the inner catch.
        BufferedWriter pw = null;
        try {
            File file = new File(EnvironmentInfo.getInstance().getDumpFilePath());
            pw = new BufferedWriter(new FileWriter(file));
            String dump = ThreadUtils.dumpThreads(android.os.Process.myPid(),300,600);
            pw.write(dump);
            pw.flush();
        } catch (Throwable e) {

        } finally {
            try {
                pw.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 将匹配的转储文件交给对应的待处理项，其余文件交给 EnvironmentInfo 处理
     */
    public void processDumpFiles(PendingDump[] pendingDumps) {
        File[] files = EnvironmentInfo.getInstance().listDumpFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        // Each pending dump takes only its first matching file, and that slot is nulled so a file
        // goes to at most one pending dump; for example, with files [a, b, c] and one pending dump
        // matching b, b is attached, then a and c are deleted below.
        for (PendingDump pendingDump : pendingDumps) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file == null) {
                    continue;
                }
                if (EnvironmentInfo.getInstance().matches(pendingDump.id, file.getAbsolutePath())) {
                    pendingDump.attachFile(file);
                    files[i] = null;
                    break;
                }
            }
        }

        for (File file : files) {
            if (file == null) {
                continue;
            }
            EnvironmentInfo.getInstance().deleteFile(file.getAbsolutePath());
        }
    }


}
