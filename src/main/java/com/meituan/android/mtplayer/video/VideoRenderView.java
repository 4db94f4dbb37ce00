/*
 * Contract for a view that draws video. It exposes its Android View, a validity check and a frame
 * Bitmap, takes sizing inputs (pixel size, sample ratio, rotation, display mode) and manages state
 * listeners.
 */
package com.meituan.android.mtplayer.video;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.android.mtplayer.video.callback.DisplayMode;

public interface VideoRenderView {
    View getView();

    boolean isValid();

    void addVideoStateListener(VideoStateListener videoStateListener);

    void removeVideoStateListener(VideoStateListener videoStateListener);

    void setVideoSampleAspectRatio(int num, int den);

    void setVideoRotation(int degree);

    void setVideoDisplayMode(@DisplayMode int mode);

    void setVideoSize(int width, int height);

    Bitmap getVideoBitmap();
}
