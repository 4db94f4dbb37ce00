package com.meituan.android.mtplayer.video.player;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;

/**
 * The player on Android's own android.media.MediaPlayer.
 */
public class DefaultMediaPlayer implements MediaPlayer {
    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    private Listener listener;

    public DefaultMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> listener != null && listener.onError(this, what, extra));
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (listener != null) {
                listener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (listener != null) {
                listener.onVideoSizeChanged(this, width, height);
            }
        });
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(Context context, String path) throws IOException {
        // A cached copy's path or the video's http(s) url
        player.setDataSource(path);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        listener = null;
        player.release();
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }
}
