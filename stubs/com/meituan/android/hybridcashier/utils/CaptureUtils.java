// Stand-in for the hybrid cashier's screen capture (package hybridcashier.utils, absent from the
// tree): a capture draws the view into a scaled bitmap held under a handle; an upload keeps the
// capture and its data in memory instead of sending it to the analysis server.
package com.meituan.android.hybridcashier.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CaptureUtils {
    public enum CaptureUploadWay {
        ANALYSE
    }

    private static final Map<Long, Bitmap> CAPTURES = new HashMap<>();
    private static final Map<Long, Map<String, Object>> DATA = new HashMap<>();
    private static final List<Map<String, Object>> UPLOADED = new ArrayList<>();
    private static long nextHandle = 1;

    private CaptureUtils() {
    }

    /** Returns the capture's handle, or 0 when the view can't be drawn. */
    public static synchronized long capture(View view, int width, int height, int quality, boolean gzip) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0;
        }
        int w = width > 0 ? width : view.getWidth();
        int h = height > 0 ? height : view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) w / view.getWidth(), (float) h / view.getHeight());
        view.draw(canvas);
        long handle = nextHandle++;
        CAPTURES.put(handle, bitmap);
        return handle;
    }

    public static synchronized void release(long handle) {
        CAPTURES.remove(handle);
        DATA.remove(handle);
    }

    public static synchronized void attachData(long handle, Map<String, Object> data) {
        if (CAPTURES.containsKey(handle)) {
            DATA.put(handle, data);
        }
    }

    public static synchronized void upload(long handle, CaptureUploadWay way) {
        if (!CAPTURES.containsKey(handle)) {
            return;
        }
        Map<String, Object> upload = new HashMap<>();
        upload.put("way", way);
        upload.put("data", DATA.get(handle));
        UPLOADED.add(upload);
    }

    public static synchronized List<Map<String, Object>> getUploaded() {
        return new ArrayList<>(UPLOADED);
    }
}
