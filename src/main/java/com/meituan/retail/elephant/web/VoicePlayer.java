package com.meituan.retail.elephant.web;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dianping.jsbridge.NOTIFICATION_ID;
import com.dianping.jsbridge.model.DeleteFileAction;
import com.dianping.titans.js.JsCallback;
import com.dianping.titans.js.PlayVoiceDelegate;

import java.io.IOException;

/**
 * The app's voice player for web pages (playVoice): one sound at a time with MediaPlayer; a new
 * sound ends the one playing; "stop" ends it. The page hears the sound's length once it starts.
 */
public class VoicePlayer extends PlayVoiceDelegate {

    static final int TYPE_PLAY_VOICE = 18;

    private MediaPlayer player;

    @Override
    public boolean isSupported(int type) {
        return type == TYPE_PLAY_VOICE;
    }

    @Override
    public void playVoice(DeleteFileAction param, final JsCallback<NOTIFICATION_ID> callback) {
        release();
        if (param != null && "stop".equals(param.action)) {
            callback.successCallback(new NOTIFICATION_ID());
            return;
        }
        if (param == null || TextUtils.isEmpty(param.url)) {
            callback.failCallback(failure("no url"));
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                NOTIFICATION_ID result = new NOTIFICATION_ID();
                result.duration = mp.getDuration();
                callback.successCallback(result);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (player == mp) {
                    release();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (player == mp) {
                    release();
                }
                callback.failCallback(failure("cannot play (" + what + ")"));
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(param.url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            callback.failCallback(failure(String.valueOf(e.getMessage())));
        }
    }

    /** Whether a sound is playing. */
    boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static NOTIFICATION_ID failure(String message) {
        NOTIFICATION_ID result = new NOTIFICATION_ID();
        result.errorCode = -1;
        result.errorMsg = message;
        return result;
    }
}
