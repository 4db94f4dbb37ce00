package com.meituan.android.paybase.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files a pay page sends: readFile gives a file's content Base64-encoded, as an upload carries it.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static String readFile(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The file's content Base64-encoded, as a recording is sent (the same as readFile). */
    public static String encodeFile(String path) throws IOException {
        return readFile(path);
    }
}
