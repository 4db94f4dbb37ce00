package com.meituan.android.mtplayer.video.callback;

/**
 * Told when the player view is attached to or detached from a window.
 */
public interface WindowStateCallback {
    void onVideoViewAttached();

    void onVideoViewDetached();
}
