package com.meituan.android.mtplayer.video.callback;

/**
 * Told of the player view's state changes (the MTVideoPlayerView.STATE_* values) and, while it
 * plays, of its position, duration (both in milliseconds) and buffered percent.
 */
public interface PlayStateCallback {
    void onPlayStateChanged(int state);

    void onProgressChanged(int progress, int duration, int currentBufferPercent);
}
