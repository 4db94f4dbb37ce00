package com.meituan.retail.c.android.goodsdetail.ui.banner.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the goods detail pages' video commands to the banner video of each page, by the page's
 * key (createPageId): 0 start, 1 pause, 5 float into the tiny window, 6 back from it, 9 release;
 * keeps the last status each video reported.
 */
public final class BannerVideoManager {
    public static final int STATUS_START = 0;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_TINY_WINDOW = 5;
    public static final int STATUS_EXIT_TINY_WINDOW = 6;
    public static final int STATUS_RELEASE = 9;

    /** The banner video of a page, told the commands for its key. */
    public interface OnVideoStatusListener {
        void controlVideoStatus(int status);
    }

    private static final BannerVideoManager INSTANCE = new BannerVideoManager();

    private final Map<String, OnVideoStatusListener> listeners = new HashMap<>();
    private final Map<String, Integer> statuses = new HashMap<>();
    private int pages;
    private String key;

    private BannerVideoManager() {
    }

    public static BannerVideoManager getInstance() {
        return INSTANCE;
    }

    /** A new key for a page; it is the current key until the next page asks. */
    public synchronized String createPageId() {
        key = "goods_detail_video_" + (++pages);
        return key;
    }

    public synchronized String getKey() {
        return key;
    }

    public synchronized void register(String key, OnVideoStatusListener listener) {
        listeners.put(key, listener);
    }

    public synchronized void unregister(String key) {
        listeners.remove(key);
    }

    public synchronized void notifyVideoStatus(String key, int status) {
        statuses.put(key, status);
    }

    /** The last status the key's video reported, -1 for none. */
    public synchronized int getVideoStatus(String key) {
        Integer status = statuses.get(key);
        return status == null ? -1 : status;
    }

    public synchronized void clearStatus(String key) {
        statuses.remove(key);
    }

    public void resumePlay(String key) {
        send(key, STATUS_START);
    }

    public void pausePlay(String key) {
        send(key, STATUS_PAUSE);
    }

    public void releasePlayer(String key) {
        send(key, STATUS_RELEASE);
    }

    public void onScrollAway(String key) {
        send(key, STATUS_TINY_WINDOW);
    }

    public void onHeaderVisible(String key) {
        send(key, STATUS_EXIT_TINY_WINDOW);
    }

    /** The goods' own pictures and text are in view again below the banner: the video pauses. */
    public void onSkuDetailVisible(String key) {
        send(key, STATUS_PAUSE);
    }

    /** Full screen comes from the page turning to landscape; the video keeps playing. */
    public void enterFullScreen(String key) {
        send(key, STATUS_START);
    }

    public void exitFullScreen(String key) {
        send(key, STATUS_EXIT_TINY_WINDOW);
    }

    private void send(String key, int status) {
        OnVideoStatusListener listener;
        synchronized (this) {
            listener = key == null ? null : listeners.get(key);
        }
        if (listener != null) {
            listener.controlVideoStatus(status);
        }
    }
}
