package com.dianping.titans.pulltorefresh;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The image of a pull-to-refresh header: the pull image grows with the pull, the pull-end image
 * shows once the pull is far enough to refresh, and the loading image (animated where it can be)
 * while the refresh runs.
 */
public class LoadingImageController {

    private final ImageView imageView;
    private final int pullImageResId;
    private Drawable loadingDrawable;
    private Drawable pullEndDrawable;
    private boolean loading;

    public LoadingImageController(ImageView imageView, Drawable loading, Drawable pullEnd, int pullImageResId) {
        this.imageView = imageView;
        this.loadingDrawable = loading;
        this.pullEndDrawable = pullEnd;
        this.pullImageResId = pullImageResId;
        showPullImage();
    }

    private void showPullImage() {
        if (pullImageResId != 0) {
            imageView.setImageResource(pullImageResId);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
        if (loading) {
            startAnimation();
        }
    }

    public void setPullEndDrawable(Drawable drawable) {
        pullEndDrawable = drawable;
    }

    /** How far the header is pulled out, 1 being its whole height. */
    public void setProgress(float progress) {
        if (loading) {
            return;
        }
        float scale = Math.max(0f, Math.min(progress, 1f));
        if (progress >= 1f && pullEndDrawable != null) {
            if (imageView.getDrawable() != pullEndDrawable) {
                imageView.setImageDrawable(pullEndDrawable);
                if (pullEndDrawable instanceof Animatable) {
                    ((Animatable) pullEndDrawable).start();
                }
            }
        } else if (progress < 1f && imageView.getDrawable() == pullEndDrawable) {
            showPullImage();
        }
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    public void startAnimation() {
        loading = true;
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
        if (loadingDrawable != null) {
            imageView.setImageDrawable(loadingDrawable);
            if (loadingDrawable instanceof Animatable) {
                ((Animatable) loadingDrawable).start();
            }
        }
    }

    public void stopAnimation() {
        loading = false;
        if (loadingDrawable instanceof Animatable) {
            ((Animatable) loadingDrawable).stop();
        }
        showPullImage();
    }

    public boolean isLoading() {
        return loading;
    }
}
