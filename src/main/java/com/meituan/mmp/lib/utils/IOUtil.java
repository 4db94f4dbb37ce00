package com.meituan.mmp.lib.utils;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class IOUtil {

    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
