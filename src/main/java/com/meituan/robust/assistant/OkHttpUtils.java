package com.meituan.robust.assistant;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * HTTP helpers of the hot-patch assistant.
 */
public final class OkHttpUtils {

    private OkHttpUtils() {
    }

    /**
     * Downloads url into file; true when the whole body was written. An existing file is kept
     * (true) unless overwrite is set; a failed download leaves no file behind.
     */
    public static boolean simpleDownload(OkHttpClient client, String url, File file, boolean overwrite) throws IOException {
        if (file.exists() && !overwrite) {
            return true;
        }
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
