package com.meituan.android.mrn.common;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorageCenter;

import java.io.File;

/**
 * The MRN container's folders on the device and its own key/value store.
 */
public final class FileDirUtils {

    private static final String STORAGE = "mrn_default";

    private final CipStorageCenter storage;

    private FileDirUtils(Context context) {
        storage = CipStorageCenter.instance(context, STORAGE);
    }

    public static FileDirUtils getInstance(Context context) {
        return new FileDirUtils(context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return storage.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        storage.setBoolean(key, value);
    }

    /** Files that may be dropped (caches). */
    public static File getCacheDir(Context context) {
        return dir(new File(context.getCacheDir(), "mrn"));
    }

    /** Files that are kept. */
    public static File getStorageDir(Context context) {
        return dir(new File(context.getFilesDir(), "mrn"));
    }

    private static File dir(File dir) {
        dir.mkdirs();
        return dir;
    }
}
