/*
 * Computes the size a video view should take from the parent's measure specs, the video's pixel
 * size, its sample aspect ratio, its rotation and an aspect mode. Callers set these through the
 * setters, call onMeasure with their specs, then read getMeasuredWidth and getMeasuredHeight,
 * which return 0 before the first onMeasure. For a 90 or 270 degree rotation the specs are swapped
 * first, and the result stays in that swapped frame. Mode 5 skips all fitting. Without a positive
 * video size, the result is View.getDefaultSize of the specs.
 */
package com.meituan.android.mtplayer.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VideoSizeMeasurer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int videoWidth;
    private int videoHeight;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Degrees; only 90 and 270 change the measurement.
     */
    private int rotation;
    /**
     * The sample ratio is applied only when both parts are positive.
     */
    private int sarNum;
    private int sarDen;
    /**
     * Mode 5 bypasses fitting, and modes 3 and 4 fix the display ratio. When both specs are
     * AT_MOST, modes 0, 3 and 4 fit inside the bounds while 1, 6 and 7 cover them.
     */
    private int aspectMode;

    public VideoSizeMeasurer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "562c6550817306f72ad4a8c4ac3b4c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "562c6550817306f72ad4a8c4ac3b4c17");
            return;
        }
        aspectMode = 0;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setSampleAspectRatio(int num, int den) {
        this.sarNum = num;
        this.sarDen = den;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setAspectMode(int aspectMode) {
        this.aspectMode = aspectMode;
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "57dd2e33a5b55b5f10c7001e883907ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "57dd2e33a5b55b5f10c7001e883907ad");
            return;
        }
        // The swap makes the fitting below work in the video's unrotated frame; the results are
        // not swapped back.
        if (rotation == 90 || rotation == 270) {
            final int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        // getDefaultSize uses the spec size for AT_MOST and EXACTLY and the video size for
        // UNSPECIFIED. These values are kept when the video size is not yet positive.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (aspectMode != 5) {
            if (videoWidth > 0 && videoHeight > 0) {
                int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
                int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
                int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
                int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
                // Both sides are upper bounds: start from the whole area, then change one side to
                // match the chosen display ratio.
                if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                    width = widthSpecSize;
                    height = heightSpecSize;
                    float specAspectRatio = (float) width / (float) height;
                    float displayAspectRatio = 0;
                    switch (aspectMode) {
                        case 3: {
                            // 16:9
                            displayAspectRatio = 16.0f / 9;
                            if (rotation == 90 || rotation == 270) {
                                displayAspectRatio = 9.0f / 16;
                            }
                            break;
                        }
                        case 4: {
                            // 4:3
                            displayAspectRatio = 4.0f / 3;
                            if (rotation == 90 || rotation == 270) {
                                displayAspectRatio = 3.0f / 4;
                            }
                            break;
                        }
                        default: {
                            // Example: a 1920x1080 video with sample ratio 4:3 gives about 1.78 *
                            // 4 / 3, roughly 2.37.
                            displayAspectRatio = (float) videoWidth / (float) videoHeight;
                            if (sarNum > 0 && sarDen > 0) {
                                displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                            }
                        }
                    }
                    boolean shouldBeWider = displayAspectRatio > specAspectRatio;

                    switch (aspectMode) {
                        case 0:
                        case 3:
                        case 4: {
                            // Fit inside: with bounds 1000x1000 and ratio 16:9, height becomes 562
                            // and width stays 1000.
                            if (shouldBeWider) {
                                height = (int) ((float) width / displayAspectRatio);
                            } else {
                                width = (int) ((float) height * displayAspectRatio);
                            }
                            break;
                        }
                        case 1:
                        case 6:
                        case 7: {
                            // Cover: with the same bounds and ratio, width becomes 1777 and height
                            // stays 1000, so the result goes past the AT_MOST bound.
                            if (shouldBeWider) {
                                width = (int) ((float) height * displayAspectRatio);
                            } else {
                                height = (int) ((float) width / displayAspectRatio);
                            }
                            break;
                        }
                        default: {
                            // Other modes never grow past the video's own size: a 640x360 video in
                            // 1000x1000 bounds measures 640 wide and about 360 high.
                            if (shouldBeWider) {
                                width = Math.min(videoWidth, widthSpecSize);
                                height = (int) ((float) width / displayAspectRatio);
                            } else {
                                height = Math.min(videoHeight, heightSpecSize);
                                width = (int) ((float) height * displayAspectRatio);
                            }
                        }
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                    width = widthSpecSize;
                    height = heightSpecSize;
                    // Cross-multiplying compares the ratios without division. With bounds
                    // 1000x1000 and a 1920x1080 video, 1920*1000 exceeds 1000*1080, so height
                    // becomes 1080*1000/1920 = 562.
                    if (videoWidth * height < width * videoHeight) {
                        width = videoWidth * height / videoHeight;
                    } else if (videoWidth * height > width * videoHeight) {
                        height = videoHeight * width / videoWidth;
                    }
                } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                    width = widthSpecSize;
                    height = videoHeight * width / videoWidth;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize;
                    }
                } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                    height = heightSpecSize;
                    width = videoWidth * height / videoHeight;
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                    }
                } else {
                    width = videoWidth;
                    height = videoHeight;
                    if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                        height = heightSpecSize;
                        width = videoWidth * height / videoHeight;
                    }
                    if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                        width = widthSpecSize;
                        height = videoHeight * width / videoWidth;
                    }
                }
            }
        } else {
            // mode 5 keeps the incoming (possibly swapped) measure specs
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }
}
