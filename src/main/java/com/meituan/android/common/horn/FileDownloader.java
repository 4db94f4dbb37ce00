/*
 * Downloads a URL into a given file with one shared OkHttp client whose traffic is hooked once at
 * class load. Downloads are refused when the data partition has under 100 MB free. An exception
 * during transfer deletes the output file and is rethrown, while an unsuccessful HTTP response
 * just returns false.
 */
package com.meituan.android.common.horn;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileDownloader {
    private static OkHttpClient httpClient = new OkHttpClient();

    static {
        OkHttpTrafficHook.hook(httpClient);
    }

    public static Boolean downloadFile(String fileUrl, File output) throws Exception {
        // A null file or empty URL returns false before any disk or network work.
        if (output == null || TextUtils.isEmpty(fileUrl))
            return false;
        // check rom available
        if (getRomAvailableMb() < 100d)
            throw new Exception("Rom space is less than 100M");
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buffer = new byte[4096];
        output.createNewFile();
        try {
            Request request = new Request.Builder().url(fileUrl).build();
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful())
                return false;
            is = response.body().byteStream();
            fos = new FileOutputStream(output);
            int count;
            // Copies in 4096-byte chunks until read signals end of stream with -1.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            output.delete();
            throw e;
        } finally {
            // Errors while closing are only logged, so they never replace the return value or the
            // rethrown exception.
            try {
                if (is != null)
                    is.close();
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static double getRomAvailableMb() {
        File data = Environment.getDataDirectory();
        StatFs sf = new StatFs(data.getPath());
        long blockSize = sf.getBlockSize();
        long availableBlocks = sf.getAvailableBlocks();
        // Integer division truncates, e.g. 25599 blocks of 4096 bytes is 104,853,504 bytes, giving
        // 99 MB, which fails the 100 MB check.
        return availableBlocks * blockSize / 1024 / 1024;
    }
}
