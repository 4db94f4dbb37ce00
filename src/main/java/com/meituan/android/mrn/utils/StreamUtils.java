/*
 * Copies an input stream into a file and closes streams while ignoring close errors.
 */
package com.meituan.android.mrn.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * 从输入流里读取数据并写到文件中
     *
     * @param input   被拷贝的流，方法结束时会被关闭
     * @param toFile  文件
     * @return true：拷贝数据成功
     */
    public static boolean copyToFile(InputStream input, File toFile) {
        if (input == null || toFile == null) {
            return false;
        }

        // Missing parent directories are created, and an existing file is deleted so old content
        // never remains after the copy.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }

        if (toFile.exists()) {
            toFile.delete();
        }

        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            inBuff = new BufferedInputStream(input);
            // Buffer writes are flushed after each 4096-byte chunk read.
            outBuff = new BufferedOutputStream(new FileOutputStream(toFile));
            byte[] b = new byte[1024 * 4];
            int len;
            // 从流中读完到文件
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
                outBuff.flush();
            }
            return true;
        } catch (Exception e) {
            // On any failure false is returned and whatever was already written stays in the file.
            return false;
        } finally {
            // Closing the buffered wrapper also closes the caller's input, as documented above.
            closeQuietly(inBuff);
            closeQuietly(outBuff);
        }
    }

    public static void closeQuietly(Closeable dest) {
        if (dest == null) {
            return;
        }
        try {
            dest.close();
        } catch (IOException ignored) {
        }
    }
}
