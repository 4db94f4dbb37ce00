/*
 * Probes the file system: totals file sizes under a directory down to a limited depth, digests a
 * text file's contents, and checks whether a path exists. getDirSize records the starting depth in
 * a static field on a top-level call (flag true); recursive calls pass false and compare against
 * that depth. readFileHash returns "unknown" for any missing path, non-file or failure.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import com.meituan.android.common.dfingerprint.utils.SafeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FileUtils {

    /**
     * Set only when flag is true, so a top-level call must come before the nested calls that rely
     * on it.
     */
    private static long lastDepth;

    public static long getDirSize(File dir, boolean flag) {
        if (dir == null) {
            return 0;
        }
        // Depth is the count of separator-split segments, for example "/a/b" gives "", "a", "b",
        // that is 3.
        String[] split = dir.getAbsolutePath().split(File.separator);
        if (flag) {
            lastDepth = split.length;
        } else if (split.length > lastDepth + 5) {
            return 0;
        }
        long sum = 0;
        File[] files;
        try {
            files = dir.listFiles();
            // An empty or unlistable directory counts as 0 bytes.
            if (files == null || files.length == 0) {
                return 0;
            }
        } catch (Throwable e) {
            return 0;
        }
        // On failure keep the size counted so far
        for (File file : files) {
            try {
                if (file.isDirectory()) {
                    sum += getDirSize(file, false);
                } else {
                    sum += file.length();
                }
            } catch (Throwable e) {
                // Also skips the remaining sibling entries, not only the failing one.
                break;
            }
        }
        return sum;
    }

    /**
     * Lines are joined without separators, so "a\nb" and "ab" give the same digest; calls are
     * serialised on the FileUtils class.
     */
    public synchronized static String readFileHash(String path) {
        if (!fileExists(path)) {
            return "unknown";
        }
        BufferedReader reader = null;
        try {
            File f = new File(path);
            if (!f.exists()) {
                return "unknown";
            }
            // A directory path yields "unknown" rather than a digest.
            if (!f.isFile()) {
                return "unknown";
            }
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new FileReader(f));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return EncodeUtil.digest(sb.toString());
        } catch (Throwable e) {
            return "unknown";
        } finally {
            SafeUtils.closeQuietly(reader);
        }
    }

    /**
     * A null path throws NullPointerException inside the try and yields false.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }
}
