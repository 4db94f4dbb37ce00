package com.meituan.android.common.locate.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Helpers for the bodies the SDK sends.
 */
public class ReporterUtils {

    /** Gzips the bytes; null when they can't be compressed. */
    public static byte[] gz(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gz = new GZIPOutputStream(out);
            gz.write(data);
            gz.close();
        } catch (IOException e) {
            LogUtils.log(ReporterUtils.class, e);
            return null;
        }
        return out.toByteArray();
    }
}
