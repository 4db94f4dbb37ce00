package com.meituan.android.mtplayer.video.player;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;

/**
 * The player the video view drives, built by PlayerFactory.
 */
public interface MediaPlayer {

    /** Told of the player's events, on the thread that prepared it. */
    interface Listener {
        void onPrepared(MediaPlayer player);

        void onCompletion(MediaPlayer player);

        boolean onError(MediaPlayer player, int what, int extra);

        void onBufferingUpdate(MediaPlayer player, int percent);

        void onVideoSizeChanged(MediaPlayer player, int width, int height);
    }

    void setListener(Listener listener);

    void setDataSource(Context context, String path) throws IOException;

    void setSurface(Surface surface);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(int msec);

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();
}
