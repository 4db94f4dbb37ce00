package com.meituan.retail.client.android.utils;

import java.io.File;

/**
 * File helpers for the app's private directories.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** How many plain files the directory holds (0 when it is missing). */
    public static int getFileCount(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        int count = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Deletes what the directory holds, sub-directories included, and the directory itself too when asked. */
    public static void deleteFiles(File dir, boolean deleteDir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFiles(file, true);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteDir && dir != null) {
            dir.delete();
        }
    }
}
