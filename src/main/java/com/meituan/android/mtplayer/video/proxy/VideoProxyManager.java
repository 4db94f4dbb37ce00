package com.meituan.android.mtplayer.video.proxy;

import com.meituan.android.mtplayer.video.VideoDataSource;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Maps the videos being played to their cached copies (a file named after the url's hash in the
 * source's cache folder) and keeps the urls in use until release.
 */
public final class VideoProxyManager {
    private static final VideoProxyManager INSTANCE = new VideoProxyManager();
    private final Set<String> urlsInUse = new LinkedHashSet<>();

    private VideoProxyManager() {
    }

    public static VideoProxyManager getInstance() {
        return INSTANCE;
    }

    public static File cacheFile(VideoDataSource source) {
        return source.getCacheDir() == null ? null : new File(source.getCacheDir(), Integer.toHexString(source.getUrl().hashCode()) + ".mp4");
    }

    public synchronized String getPlayPath(VideoDataSource source) {
        urlsInUse.add(source.getUrl());
        File cached = cacheFile(source);
        return cached != null && cached.isFile() && cached.length() > 0 ? cached.getAbsolutePath() : source.getUrl();
    }

    public synchronized boolean isInUse(String url) {
        return urlsInUse.contains(url);
    }

    public synchronized void release() {
        urlsInUse.clear();
    }
}
