package com.meituan.retail.c.android.goodsdetail.ui.banner.video;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Routes the goods detail page's video commands to the banner video of that page, by key: each
 * page makes a key (createPageId), its content reads the current one (getKey), and the banner's
 * video fragment registers under it. The video reports its status back (notifyVideoStatus: 0
 * playing, 1 paused, 2 completed); the commands a video takes are the STATUS_* values.
 */
public class BannerVideoManager {
    public static final int STATUS_PLAY = 0;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_FULL_SCREEN = 3;
    public static final int STATUS_SHOW_COMPLETE = 4;
    public static final int STATUS_TINY_WINDOW = 5;
    public static final int STATUS_BACK_TO_BANNER = 6;
    public static final int STATUS_RELEASE = 9;

    public interface OnVideoStatusListener {
        void controlVideoStatus(int status);
    }

    private static final BannerVideoManager INSTANCE = new BannerVideoManager();

    private final Map<String, OnVideoStatusListener> listeners = new HashMap<>();
    private final Map<String, Integer> statuses = new HashMap<>();
    private final Set<String> pausedByPage = new HashSet<>();
    private int pageCount;
    private String currentKey;

    public static BannerVideoManager getInstance() {
        return INSTANCE;
    }

    /** A new key for a goods detail page; it becomes the current key. */
    public synchronized String createPageId() {
        currentKey = "goods_detail_video_" + (++pageCount);
        return currentKey;
    }

    /** The key of the page made last. */
    public synchronized String getKey() {
        return currentKey;
    }

    public synchronized void register(String key, OnVideoStatusListener listener) {
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    public synchronized void unregister(String key) {
        listeners.remove(key);
        pausedByPage.remove(key);
    }

    public synchronized void clearStatus(String key) {
        statuses.remove(key);
    }

    public synchronized void notifyVideoStatus(String key, int status) {
        if (key != null) {
            statuses.put(key, status);
        }
    }

    /** The status the video last reported, -1 when none. */
    public synchronized int getVideoStatus(String key) {
        Integer status = statuses.get(key);
        return status == null ? -1 : status;
    }

    /** The page went to the background: a playing video pauses and resumes with the page. */
    public void pausePlay(String key) {
        if (getVideoStatus(key) == STATUS_PLAY) {
            synchronized (this) {
                pausedByPage.add(key);
            }
            control(key, STATUS_PAUSE);
        }
    }

    public void resumePlay(String key) {
        boolean paused;
        synchronized (this) {
            paused = pausedByPage.remove(key);
        }
        if (paused) {
            control(key, STATUS_PLAY);
        }
    }

    public void releasePlayer(String key) {
        control(key, STATUS_RELEASE);
    }

    public void enterFullScreen(String key) {
        control(key, STATUS_FULL_SCREEN);
    }

    /** Back from full screen, a finished video shows its completed cover again. */
    public void exitFullScreen(String key) {
        if (getVideoStatus(key) == STATUS_COMPLETED) {
            control(key, STATUS_SHOW_COMPLETE);
        }
    }

    /** The banner left the screen: a playing video floats into the tiny window. */
    public void onScrollAway(String key) {
        control(key, STATUS_TINY_WINDOW);
    }

    public void onSkuDetailVisible(String key) {
        control(key, STATUS_TINY_WINDOW);
    }

    /** The banner is back on screen: the video leaves the tiny window. */
    public void onHeaderVisible(String key) {
        control(key, STATUS_BACK_TO_BANNER);
    }

    private void control(String key, int status) {
        OnVideoStatusListener listener;
        synchronized (this) {
            listener = listeners.get(key);
        }
        if (listener != null) {
            listener.controlVideoStatus(status);
        }
    }
}
