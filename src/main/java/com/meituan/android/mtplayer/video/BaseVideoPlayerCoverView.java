package com.meituan.android.mtplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view laid over the video (poster, buttons, state): the player view hands itself in and tells
 * it of every state change.
 */
public abstract class BaseVideoPlayerCoverView extends FrameLayout {
    protected MTVideoPlayerView playerView;

    public BaseVideoPlayerCoverView(Context context) {
        super(context);
    }

    public BaseVideoPlayerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setPlayerView(MTVideoPlayerView playerView) {
        this.playerView = playerView;
    }

    /** The player's state, MTVideoPlayerView.STATE_IDLE when no player view holds this cover. */
    public int getPlayState() {
        return playerView == null ? MTVideoPlayerView.STATE_IDLE : playerView.getPlayState();
    }

    protected abstract void onPlayStateChanged(int state);
}
