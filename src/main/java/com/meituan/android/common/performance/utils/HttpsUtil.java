package com.meituan.android.common.performance.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * Upload helpers: gzip of report bodies, and the debug switch that sends small bodies plain.
 */
public final class HttpsUtil {
    private static volatile boolean debug;

    private HttpsUtil() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * The string gzipped in the given charset (UTF-8 when null); null if compression fails.
     */
    public static byte[] stringToGzipData(String data, String charset) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data.getBytes(Charset.forName(charset == null ? "UTF-8" : charset)));
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            LogUtil.e("HttpsUtil", "gzip failed", e);
            return null;
        }
    }
}
