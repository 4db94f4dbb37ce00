package com.meituan.android.common.performance.statistics.fps;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.common.Constants;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.StatisticsManager;
import com.meituan.android.common.performance.utils.ActivityUtil;

/**
 * Frames drawn per second on the resumed page: frames are counted on the main thread's
 * Choreographer and one value is recorded every FPS_INSPECT_3_SECOND seconds.
 */
public class FpsStatisticsManager extends StatisticsManager implements Choreographer.FrameCallback {
    private static final FpsStatisticsManager INSTANCE = new FpsStatisticsManager();
    private static final long WINDOW_MS = PerformanceManager.FPS_INSPECT_3_SECOND * 1000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int frames;
    private long windowStartNanos;

    private final Runnable flush = new Runnable() {
        @Override
        public void run() {
            long now = System.nanoTime();
            String page = ActivityUtil.getInstance().getCurrentActivityName();
            if (page != null && windowStartNanos > 0 && now > windowStartNanos) {
                record(new Entity(Constants.KeyNode.KEY_FPS).put("page", page)
                        .put("value", frames * 1_000_000_000d / (now - windowStartNanos)));
            }
            frames = 0;
            windowStartNanos = now;
            if (init) {
                mainHandler.postDelayed(this, WINDOW_MS);
            }
        }
    };

    public static FpsStatisticsManager getInstance() {
        return INSTANCE;
    }

    public static void release() {
        INSTANCE.releaseCache();
        INSTANCE.mainHandler.removeCallbacks(INSTANCE.flush);
    }

    @Override
    protected String getCacheKey() {
        return Constants.KeyNode.KEY_FPS;
    }

    @Override
    public void init() {
        boolean wasInit = init;
        super.init();
        if (!wasInit) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    windowStartNanos = System.nanoTime();
                    Choreographer.getInstance().postFrameCallback(FpsStatisticsManager.this);
                    mainHandler.postDelayed(flush, WINDOW_MS);
                }
            });
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!init) {
            return;
        }
        frames++;
        Choreographer.getInstance().postFrameCallback(this);
    }
}
