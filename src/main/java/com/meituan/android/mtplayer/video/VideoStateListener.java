/*
 * Receives prepared, size-changed and info events, each passed the VideoPlayerCallback it
 * concerns.
 */
package com.meituan.android.mtplayer.video;

public interface VideoStateListener {
    void onVideoPrepared(VideoPlayerCallback VideoPlayerCallback);

    void onVideoSizeChanged(VideoPlayerCallback VideoPlayerCallback, int width, int height);

    void onVideoInfo(VideoPlayerCallback VideoPlayerCallback, int what, int extra, int value);
}
