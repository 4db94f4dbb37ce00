/*
 * Reports free space on the data partition and on primary external storage in whole megabytes,
 * both through one StatFs helper.
 */
package com.meituan.android.common.holmes.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

@SuppressWarnings("deprecation")
public class DiskSpaceUtils {
    // 获取数据磁盘空间，mb为单位
    public static long getDataDirAvailableMb() {
        return getAvailableBytes(Environment.getDataDirectory()) / 1048576L;
    }
    // 获取外部存储空间，mb为单位
    public static long getExternalAvailableMb() {
        return getAvailableBytes(Environment.getExternalStorageDirectory()) / 1048576L;
    }
    // 获取指定目录的可用空间，byte为单位
    private static long getAvailableBytes(File f) {
        StatFs s = new StatFs(f.getPath());
        // Below API 18 only the int StatFs getters exist, so both values are widened to long
        // before multiplying to avoid int overflow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return (long)s.getBlockSize() * (long)s.getAvailableBlocks();
        }
        return s.getBlockSizeLong() * s.getAvailableBlocksLong();
    }
}
