package com.meituan.android.paycommon.lib.utils.dynamiclayout;

/**
 * Reads and writes one serialized object per cache file (see ErrorLogAction, which keeps it).
 */
public final class CacheFileUtils {
    private CacheFileUtils() {
    }

    /** The object in the file, or null when there is none or it can't be read. */
    public static Object readObject(String path) {
        return ErrorLogAction.readCache(path);
    }

    /** Writes the object to the file, replacing what was there; returns whether it was written. */
    public static boolean writeObject(String path, Object object) {
        return ErrorLogAction.writeCache(path, object);
    }
}
