package com.meituan.snare;

import java.io.File;

/**
 * Guards the extended part of a tombstone: it goes on only while the crash folder can still be
 * written to.
 */
public class Sentinel {
    private static final Sentinel INSTANCE = new Sentinel();

    public static Sentinel getInstance() {
        return INSTANCE;
    }

    public void check() {
        File tombstone = new File(EnvironmentInfo.getInstance().getCrashDir());
        if (!tombstone.canWrite()) {
            throw new IllegalStateException("crash file not writable: " + tombstone);
        }
    }
}
