package com.meituan.snare;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * Where the crash catchers write: one crash id per process, the tombstone file and the thread
 * dumps, all under the app's files folder.
 */
public class EnvironmentInfo {
    private static final EnvironmentInfo INSTANCE = new EnvironmentInfo();
    private static final String DUMP_SUFFIX = ".dump";

    private final String crashGuid = UUID.randomUUID().toString();
    private File dir;

    public static EnvironmentInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "snare");
            dir.mkdirs();
        }
    }

    private synchronized File dir() {
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "snare");
            dir.mkdirs();
        }
        return dir;
    }

    public String getCrashGuid() {
        return crashGuid;
    }

    /** The tombstone file of this process's crash. */
    public String getCrashDir() {
        return new File(dir(), "tombstone_" + crashGuid).getAbsolutePath();
    }

    public String getDumpFilePath() {
        return new File(dir(), "threads_" + System.currentTimeMillis() + DUMP_SUFFIX).getAbsolutePath();
    }

    public File[] listDumpFiles() {
        return dir().listFiles((folder, name) -> name.endsWith(DUMP_SUFFIX));
    }

    /** A dump belongs to a pending record when its file name holds the record's id. */
    public boolean matches(String id, String path) {
        return id != null && !id.isEmpty() && path != null && new File(path).getName().contains(id);
    }

    public boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** The crash id and start time a record carries. */
    public String getSnapshot() {
        return "guid=" + crashGuid + ",start=" + ExceptionMonitor.getInstance().startTime;
    }
}
