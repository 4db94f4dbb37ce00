// Stand-in for the maker's image-manager downloader: fetches an image over HTTP on a background
// thread, reads its size, and reports to the listener on the main thread. A body that is no image,
// an HTTP error or an empty URL fails.
package com.dianping.imagemanager.utils.downloadphoto;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhotoDownloadManager {
    private static final PhotoDownloadManager INSTANCE = new PhotoDownloadManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static PhotoDownloadManager getInstance() {
        return INSTANCE;
    }

    /** {@code timeoutMillis} below zero uses the connection's default. */
    public void download(final String url, final int timeoutMillis, final PhotoDownloadListener listener) {
        final PhotoDownloadRequest request = new PhotoDownloadRequest(url);
        listener.onDownloadStarted(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PhotoDownloadResult result = new PhotoDownloadResult();
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    if (timeoutMillis >= 0) {
                        c.setConnectTimeout(timeoutMillis);
                        c.setReadTimeout(timeoutMillis);
                    }
                    if (c.getResponseCode() / 100 != 2) {
                        result.error = "HTTP " + c.getResponseCode();
                    } else {
                        InputStream in = c.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                        in.close();
                        result.bytes = out.toByteArray();
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(result.bytes, 0, result.bytes.length, o);
                        result.width = o.outWidth;
                        result.height = o.outHeight;
                        if (o.outWidth <= 0) result.error = "not an image";
                    }
                } catch (Exception e) {
                    result.error = String.valueOf(e);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.error == null) {
                            listener.onDownloadFinished(request, result);
                        } else {
                            listener.onDownloadFailed(request, result);
                        }
                    }
                });
            }
        }).start();
    }
}
