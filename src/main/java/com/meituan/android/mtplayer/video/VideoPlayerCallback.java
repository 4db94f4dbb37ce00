/*
 * Contract for releasing playback and binding a MediaPlayer, passed to VideoStateListener
 * callbacks.
 */
package com.meituan.android.mtplayer.video;

import com.meituan.android.mtplayer.video.player.MediaPlayer;

public interface VideoPlayerCallback {

    void release();

    void setPlayerListener(MediaPlayer mediaPlayer);
}
