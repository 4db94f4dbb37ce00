package com.sankuai.meituan.location.collector.io;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The file the collector's processes lock to elect the one that collects.
 */
public class LockFiles {

    /** files/collector/process.lock, made when missing; null when it can't be made. */
    public static File getLockFile(Context context) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "collector");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "process.lock");
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
