/*
 * Pull-to-refresh header view that inflates a layout holding two images: a pull image that follows
 * the drag and a refreshing image shown while loading. The owning layout drives it through onPull
 * with the drag fraction, then startRefreshing, finishRefreshing and reset. onPull switches
 * between a pulling and a ready state by comparing the scaled drag height with the configured
 * drawable height. Drawables and sizes come from a RefreshDrawableConfig installed by
 * setLoadingData, which resizes both images and resets. Visibility flags and a custom pull image
 * decide which steps run, and reset and finishRefreshing scroll the layout back to 0.
 */
package com.meituan.android.mrn.component.listview;

import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.mrn.component.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNListPullToRefreshHeader extends MRNListRefreshHeaderBase {
    /**
     * When PatchProxy.isSupport accepts a call, each method hands it to PatchProxy.accessDispatch
     * and returns without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 正在下拉
     */
    private static int STATE_PULLING = 1;
    /**
     * 下拉已超过图片高度
     */
    private static int STATE_READY = 2;

    /**
     * Holds STATE_PULLING or STATE_READY, so onPull swaps to the second drawable and starts its
     * animation only once per crossing of the threshold.
     */
    private int state;

    private MRNListPullToRefreshBaseLayout pullToRefreshLayout;
    private ImageView refreshingImage;
    private ImageView pullImage;
    /**
     * Starts as a default config so the methods work before setLoadingData runs; setLoadingData
     * replaces the whole object.
     */
    private RefreshDrawableConfig loadingData;
    /**
     * When false, reset, finishRefreshing and onPull leave the pull image's drawable alone and
     * keep it invisible.
     */
    private boolean pullImageVisible;
    /**
     * Checked only by startRefreshing; finishRefreshing and reset hide the refreshing image
     * whatever its value.
     */
    private boolean frameImageVisible;
    /**
     * Set once a non-null drawable reaches setPullImageDrawable and never cleared here; it stops
     * onPull, updatePullImage and setLoadingData from replacing that drawable.
     */
    private boolean customPullImage;

    public MRNListPullToRefreshHeader(MRNListPullToRefreshBaseLayout pullToRefreshLayout, MRNListPullToRefreshBaseLayout.Mode mode, TypedArray attrs) {
        super(pullToRefreshLayout.getContext());
        if (PatchProxy.isSupport(new Object[]{pullToRefreshLayout, mode, attrs}, this, quickRedirect, false, "473e5881dfd50cce0387263452ca8121", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshLayout, mode, attrs}, this, quickRedirect, false, "473e5881dfd50cce0387263452ca8121");
            return;
        }
        pullImageVisible = true;
        frameImageVisible = true;
        customPullImage = false;
        loadingData = new RefreshDrawableConfig();
        this.pullToRefreshLayout = pullToRefreshLayout;
        // With this as the root the layout is attached to the header, and the returned group is
        // the header itself.
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(pullToRefreshLayout.getContext())
                .inflate(R.layout.mrn_component_listview_pull_to_refresh_header, this);
        pullImage = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);
        refreshingImage = (ImageView) headerView.findViewById(R.id.refreshing_image);
        // Puts both images and the state into the idle pulling setup before any config is applied.
        reset();
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "863c64fe8bfeac89e23fbc93f45fac14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "863c64fe8bfeac89e23fbc93f45fac14");
            return;
        }
        state = STATE_PULLING;

        // Stops any frame animation on the pull image before its drawable is swapped.
        updateAnimation(pullImage, false);

        if (pullImageVisible) {
            updatePullImage(false);
            pullImage.setVisibility(View.VISIBLE);
        } else {
            pullImage.setVisibility(View.INVISIBLE);
        }

        // Collapses the header by asking the owning layout to scroll back to offset 0.
        pullToRefreshLayout.smoothScrollTo(0);

        updateAnimation(refreshingImage, false);
        refreshingImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startRefreshing() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f674b1c8db029aee075cd23a002787cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f674b1c8db029aee075cd23a002787cd");
            return;
        }
        // If both flags are false, nothing is visible while refreshing.
        if (pullImageVisible) {
            pullImage.setVisibility(View.INVISIBLE);
            updateAnimation(pullImage, false);
        }
        if (frameImageVisible) {
            refreshingImage.setVisibility(View.VISIBLE);
            updateAnimation(refreshingImage, true);
        }
    }

    @Override
    public void finishRefreshing() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6b82b73296f873c07dcba263c78685cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6b82b73296f873c07dcba263c78685cf");
            return;
        }
        state = STATE_PULLING;

        // Stops the ready-state animation that onPull may have started on the pull image.
        updateAnimation(pullImage, false);

        if (pullImageVisible) {
            updatePullImage(true);

            // A completed frame animation is played once before collapsing; its length is the
            // frame count times frame 0's duration, e.g. 10 frames of 50 ms gives a 500 ms delay.
            if (loadingData.isCompletedAnimation()) {
                // The cast requires the completed drawable to be an AnimationDrawable whenever
                // isCompletedAnimation is true.
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingData.getCompletedDrawable();
                // updatePullImage(true) has just installed the completed drawable, so this starts
                // it unless a custom pull image is in place.
                updateAnimation(pullImage, true);

                // 等结束动画播完一遍再收起
                int duration = animationDrawable.getNumberOfFrames() * animationDrawable.getDuration(0);
                MRNListPullToRefreshHeader.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MRNListPullToRefreshHeader.this.pullToRefreshLayout.smoothScrollTo(0);
                    }
                }, duration);
            } else {
                MRNListPullToRefreshHeader.this.pullToRefreshLayout.smoothScrollTo(0);
            }

            pullImage.setVisibility(View.VISIBLE);
        } else {
            pullImage.setVisibility(View.INVISIBLE);
            MRNListPullToRefreshHeader.this.pullToRefreshLayout.smoothScrollTo(0);
        }

        // The refreshing image is stopped and hidden on every path.
        updateAnimation(refreshingImage, false);
        refreshingImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPull(float scaleOfLayout) {
        if (PatchProxy.isSupport(new Object[]{new Float(scaleOfLayout)}, this, quickRedirect, false, "8430ea6f68d653f97ea0df6241ab03d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(scaleOfLayout)}, this, quickRedirect, false, "8430ea6f68d653f97ea0df6241ab03d2");
            return;
        }
        if (pullImageVisible && !customPullImage) {
            // Despite its name this is a pixel height: drag fraction times drawable height, e.g.
            // 0.5 × 60 = 30 shows the first drawable 30 px tall, while 1.2 × 60 = 72 reaches 60
            // and enters the ready state.
            float angle = (scaleOfLayout * loadingData.getDrawableHeight());

            if (STATE_PULLING == state) {
                if (angle < loadingData.getDrawableHeight()) {
                    pullImage.setImageDrawable(loadingData.getDown1Drawable());

                    // Only the height of the current layout params changes, so the image grows
                    // with the drag.
                    setDown1DrawableHeight((int) angle);
                } else {
                    // Fresh params restore the full size and carry no ALIGN_BOTTOM rule.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loadingData.getDrawableWidth(), loadingData.getDrawableHeight());

                    pullImage.setLayoutParams(params);
                    pullImage.setImageDrawable(loadingData.getDown2Drawable());
                    updateAnimation(pullImage, true);

                    state = STATE_READY;
                }
            } else if (STATE_READY == state) {
                // Going back needs the height to fall to the drawable height or below, e.g. 72
                // then 55 with height 60 returns to pulling and restores the first drawable.
                if (angle <= loadingData.getDrawableHeight()) {
                    updatePullImage(false);

                    state = STATE_PULLING;
                }
            }
        }
    }

    @Override
    public void setFrameImageBackground(Drawable bgDrawable) {
        if (PatchProxy.isSupport(new Object[]{bgDrawable}, this, quickRedirect, false, "fae43d417f47c3d7555d16b6e30b7da2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bgDrawable}, this, quickRedirect, false, "fae43d417f47c3d7555d16b6e30b7da2");
            return;
        }
        refreshingImage.setImageDrawable(bgDrawable);
    }

    @Override
    public void setFrameImageVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "cf919690ad73c77b824268a4ed080764", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "cf919690ad73c77b824268a4ed080764");
            return;
        }
        // INVISIBLE and GONE both clear the flag.
        if (visibility == View.VISIBLE) {
            frameImageVisible = true;
        } else {
            frameImageVisible = false;
        }
        refreshingImage.setVisibility(visibility);
    }

    @Override
    public void setPullImageDrawable(Drawable imageDrawable) {
        if (PatchProxy.isSupport(new Object[]{imageDrawable}, this, quickRedirect, false, "135a8f704ba0be8c28d31e51700e45ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageDrawable}, this, quickRedirect, false, "135a8f704ba0be8c28d31e51700e45ca");
            return;
        }
        // A null drawable is ignored and the previous image and flag stay as they were.
        if (imageDrawable != null) {
            customPullImage = true;
            pullImage.setImageDrawable(imageDrawable);
        }
    }

    @Override
    public void setPullImageVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "a3095143632aa173be7d2d884d8de583", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, "a3095143632aa173be7d2d884d8de583");
            return;
        }
        if (visibility == View.VISIBLE) {
            pullImageVisible = true;
        } else {
            pullImageVisible = false;
        }
        pullImage.setVisibility(visibility);
    }

    /**
     * Release and completion need no header changes; the other callbacks handle both.
     */
    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Installs a new config: applies its first pull drawable (unless custom) and refreshing
     * drawable, sizes both images to the drawable size, then resets.
     */
    public void setLoadingData(RefreshDrawableConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, quickRedirect, false, "88e834e8b38822cf36f701c714c36929", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, quickRedirect, false, "88e834e8b38822cf36f701c714c36929");
            return;
        }
        this.loadingData = config;
        if (!customPullImage) {
            pullImage.setImageDrawable(config.getDown1Drawable());
        }

        refreshingImage.setImageDrawable(config.getRefreshingDrawable());

        int imageWidth = config.getDrawableWidth();
        int imageHeight = config.getDrawableHeight();

        // Both params objects are edited in place; reset gives the pull image new sized params via
        // updatePullImage when pullImageVisible is true.
        ViewGroup.LayoutParams params1 = pullImage.getLayoutParams();
        params1.width = imageWidth;
        params1.height = imageHeight;

        ViewGroup.LayoutParams params2 = refreshingImage.getLayoutParams();
        params2.width = imageWidth;
        params2.height = imageHeight;
        reset();
    }

    /**
     * Called on each onPull below the threshold to grow the image with the drag.
     */
    private void setDown1DrawableHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, quickRedirect, false, "02a79d5114d1373f66717f7400fd567d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, quickRedirect, false, "02a79d5114d1373f66717f7400fd567d");
            return;
        }
        ViewGroup.LayoutParams params = pullImage.getLayoutParams();
        params.height = height;
        pullImage.setLayoutParams(params);
    }

    /**
     * Restores the pull image to full drawable size aligned to the bottom of the refreshing image;
     * isEnd picks the completed drawable over the first pull drawable.
     */
    private void updatePullImage(boolean isEnd) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "0a0737d6f5b1141a775a4c781c2c4cde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "0a0737d6f5b1141a775a4c781c2c4cde");
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loadingData.getDrawableWidth(), loadingData.getDrawableHeight());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.refreshing_image);
        pullImage.setLayoutParams(params);
        if (customPullImage) {
            Drawable drawable = pullImage.getDrawable();
            // A custom frame animation is stopped and rewound to frame 0 rather than replaced.
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        } else {
            pullImage.setImageDrawable(isEnd ? loadingData.getCompletedDrawable() : loadingData.getDown1Drawable());
        }
    }

    /**
     * Stops or starts the animation on one image: frame animations for any image, and the config's
     * rotation only for the refreshing image.
     */
    private void updateAnimation(ImageView imageView, boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "50c46a26eb66b2f34e6de45f03f6649a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Byte(isLoading ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "50c46a26eb66b2f34e6de45f03f6649a");
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            if (isLoading) {
                // The start is posted, so it runs after the current call returns rather than
                // inside it.
                MRNListPullToRefreshHeader.this.post(new Runnable() {
                    @Override
                    public void run() {
                        animationDrawable.start();
                    }
                });
            }
        } else {
            // A pull image without frames gets no animation.
            if (imageView == refreshingImage) {
                imageView.clearAnimation();
                RotateAnimation animation = loadingData.getRotateAnimation();
                // A missing rotation leaves the refreshing image still after clearAnimation.
                if (isLoading && animation != null) {
                    imageView.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Static accessor to the owning layout of the given header.
     */
    public static MRNListPullToRefreshBaseLayout getPullToRefreshLayout(MRNListPullToRefreshHeader header) {
        return header.pullToRefreshLayout;
    }
}
