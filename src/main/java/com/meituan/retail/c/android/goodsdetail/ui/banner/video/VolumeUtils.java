package com.meituan.retail.c.android.goodsdetail.ui.banner.video;

import android.content.Context;
import android.media.AudioManager;

/**
 * The media volume the banner video plays at.
 */
public final class VolumeUtils {
    private VolumeUtils() {
    }

    /** The music stream's volume, -1 without an audio service. */
    public static int getVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? -1 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
