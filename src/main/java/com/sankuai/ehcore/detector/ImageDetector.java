package com.sankuai.ehcore.detector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.ehcore.util.JsonUtils;
import com.sankuai.ehcore.util.thread.CountedTimer;
import com.sankuai.ehcore.util.thread.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Tells whether a page's view has painted anything: the view is drawn into a bitmap on the main
 * thread and its pixels are looked at on the module's pool. A view is painted where enough of
 * its sampled pixels differ from its background (the colour of its first pixel).
 */
public class ImageDetector {

    /** Share of sampled pixels, in thousandths, that must differ from the background. */
    private static final int PAINTED_PER_MILLE = 5;
    private static final int SAMPLES_PER_SIDE = 40;

    public interface Listener {
        /** The view painted; timestamp is when the snapshot that showed it was taken. */
        void onPainted(long timestamp);

        /** The checks ran out with the view still blank. */
        void onBlank();
    }

    private final View view;
    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CountedTimer timer;
    private volatile boolean finished;

    public ImageDetector(View view, Listener listener) {
        this.view = view;
        this.listener = listener;
    }

    /** Checks the view after delayMs and every periodMs, up to nine times, until it has painted. */
    public void start(int delayMs, int periodMs) {
        timer = ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, delayMs, periodMs, new CountedTimer.CountListener() {
            @Override
            public void onCount(int count) {
                if (finish()) {
                    Logger2.logInfo("白屏检测：" + count + " 次检测后页面仍为空白");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onBlank();
                        }
                    });
                }
            }
        });
    }

    /** Stops the checks; no listener call follows. */
    public void stop() {
        finished = true;
        if (timer != null) {
            timer.cancel();
        }
    }

    private synchronized boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

    private void check() {
        Bitmap bitmap = snapshot();
        if (!finished && bitmap != null) {
            ThreadPoolManager.getInstance().executeCommon(BitmapDetectTask.create(this, bitmap, SystemClock.uptimeMillis()));
        }
    }

    /** The view drawn into a bitmap of its size; null before it is laid out. */
    private Bitmap snapshot() {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether the regions of the view ([x, y, width, height] each, in pixels) have painted,
     * one answer a region, waiting up to timeoutMs for the pool; null when it didn't answer.
     */
    public List<Boolean> detectRegions(JsonArray regions, long timeoutMs) {
        Bitmap bitmap = snapshot();
        if (bitmap == null) {
            return null;
        }
        List<Boolean> results = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        ThreadPoolManager.getInstance().executeCommon(JsonDetectTask.create(this, bitmap, regions, results, latch));
        return await(latch, timeoutMs) ? results : null;
    }

    /** Whether the whole view has painted now, waiting up to timeoutMs; null when unknown. */
    public Boolean detectNow(long timeoutMs) {
        Bitmap bitmap = snapshot();
        if (bitmap == null) {
            return null;
        }
        List<Boolean> results = new ArrayList<>();
        CountDownLatch latch = new CountDownLatch(1);
        ThreadPoolManager.getInstance().executeCommon(LatchDetectTask.create(this, latch, bitmap, results, SystemClock.uptimeMillis()));
        return await(latch, timeoutMs) && !results.isEmpty() ? results.get(0) : null;
    }

    private static boolean await(CountDownLatch latch, long timeoutMs) {
        try {
            return latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    static void detectBitmap(final ImageDetector detector, Bitmap bitmap, final long timestamp) {
        if (isPainted(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()) && detector.finish()) {
            if (detector.timer != null) {
                detector.timer.cancel();
            }
            detector.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    detector.listener.onPainted(timestamp);
                }
            });
        }
    }

    static void detectJson(ImageDetector detector, Bitmap bitmap, JsonArray regions, List results, CountDownLatch latch) {
        try {
            for (JsonElement region : regions) {
                ArrayList<Integer> r = JsonUtils.toIntList(JsonUtils.asJsonArray(region), 0);
                results.add(r.size() >= 4 && isPainted(bitmap, r.get(0), r.get(1), r.get(2), r.get(3)));
            }
        } finally {
            latch.countDown();
        }
    }

    static void detectWithLatch(ImageDetector detector, CountDownLatch latch, Bitmap bitmap, List results, long timestamp) {
        try {
            results.add(isPainted(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight()));
        } finally {
            latch.countDown();
        }
    }

    /** Whether enough sampled pixels of the area differ from the bitmap's background colour. */
    static boolean isPainted(Bitmap bitmap, int x, int y, int width, int height) {
        int left = Math.max(0, x);
        int top = Math.max(0, y);
        int right = Math.min(bitmap.getWidth(), x + width);
        int bottom = Math.min(bitmap.getHeight(), y + height);
        if (right <= left || bottom <= top) {
            return false;
        }
        int background = bitmap.getPixel(0, 0);
        int stepX = Math.max(1, (right - left) / SAMPLES_PER_SIDE);
        int stepY = Math.max(1, (bottom - top) / SAMPLES_PER_SIDE);
        int samples = 0;
        int differing = 0;
        for (int py = top; py < bottom; py += stepY) {
            for (int px = left; px < right; px += stepX) {
                samples++;
                if (bitmap.getPixel(px, py) != background) {
                    differing++;
                }
            }
        }
        return differing * 1000 >= samples * PAINTED_PER_MILLE && differing > 0;
    }
}
