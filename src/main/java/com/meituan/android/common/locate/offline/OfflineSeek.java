package com.meituan.android.common.locate.offline;

import java.io.File;

/**
 * Facts about the offline data files kept on the device.
 */
public class OfflineSeek {

    /** When the local copy of an offline data file was fetched (ms), 0 when there is none. */
    public static long getTrainTime(String path) {
        File file = new File(path);
        return file.isFile() ? file.lastModified() : 0;
    }
}
