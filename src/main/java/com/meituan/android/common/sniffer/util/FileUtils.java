/*
 * Writes a string to disk as gzip and inflates gzip bytes back into a string. Neither method
 * throws: every exception is printed and swallowed. writeGzipFile returns the File even when
 * writing failed, and unGzipToString returns null when decompression fails.
 */
package com.meituan.android.common.sniffer.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtils {


    public static File writeGzipFile(String path, String content) {
        File file = new File(path);
        GZIPOutputStream gzip = null;
        try {
            // Opening with append set to false truncates any existing file. getBytes uses the
            // platform default charset.
            gzip = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(file, false)));
            gzip.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzip != null) {
                    // finish writes the remaining compressed data and the gzip trailer before the
                    // stream is closed.
                    gzip.finish();
                }
                if (gzip != null) gzip.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    public static String unGzipToString(byte[] data) {
        GZIPInputStream gzip = null;
        InputStreamReader inReader = null;
        BufferedReader bufReader = null;
        ByteArrayInputStream bis = null;
        String line;
        String result = null;
        try {
            bis = new ByteArrayInputStream(data);
            gzip = new GZIPInputStream(bis);
            inReader = new InputStreamReader(gzip);
            bufReader = new BufferedReader(inReader);
            StringBuilder builder = new StringBuilder();
            // readLine drops line terminators, so lines are joined with nothing between them:
            // "a\nb" comes back as "ab".
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (gzip != null) gzip.close();
                if (inReader != null) inReader.close();
                if (bufReader != null) bufReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
