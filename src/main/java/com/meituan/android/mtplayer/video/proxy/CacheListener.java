package com.meituan.android.mtplayer.video.proxy;

/**
 * Listens cache status (percentage, file path).
 */
public interface CacheListener {
    /**
     * Delivers the file being filled and the share of it that is present so far, in percent.
     */
    void onCacheAvailable(String cacheFile, int percentsCached);
}
