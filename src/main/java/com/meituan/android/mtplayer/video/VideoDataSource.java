package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mtplayer.video.proxy.VideoProxyManager;

import java.io.File;

/**
 * A video to play: its url and, once setCache was called, the folder where a downloaded copy of it
 * is kept; a copy found there is played instead of the url.
 */
public class VideoDataSource {
    private final String url;
    private File cacheDir;
    private String bufferKey;
    private int bufferSeconds;

    public VideoDataSource(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("empty video url");
        }
        this.url = url;
    }

    /** The cache folder: the given path, or the app's cache folder when it is null. */
    public void setCache(Context context, String cachePath) {
        this.cacheDir = cachePath != null ? new File(cachePath) : new File(context.getCacheDir(), "mtplayer");
    }

    /** Buffer settings (a key of the buffer profile and the seconds to buffer ahead). */
    public void setBufferConfig(String bufferKey, int bufferSeconds) {
        this.bufferKey = bufferKey;
        this.bufferSeconds = bufferSeconds;
    }

    public String getUrl() {
        return url;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public int getBufferSeconds() {
        return bufferSeconds;
    }

    /** What the player opens: the cached copy's path if there is one, else the url. */
    public String getPlayPath() {
        return VideoProxyManager.getInstance().getPlayPath(this);
    }
}
