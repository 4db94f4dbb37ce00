package com.meituan.android.mtplayer.video.callback;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a render view fits the video into itself: keep the aspect ratio inside the view, fill the
 * view by cropping, or stretch.
 */
@IntDef({DisplayMode.FIT, DisplayMode.CROP, DisplayMode.STRETCH})
@Retention(RetentionPolicy.SOURCE)
public @interface DisplayMode {
    int FIT = 0;
    int CROP = 1;
    int STRETCH = 2;
}
