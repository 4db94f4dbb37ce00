/*
 * Attaches Fresco image requests to a SimpleDraweeView. loadImage reads the view's layout-param
 * size and passes it to loadResizedImage. For a .jpg or .png URL with positive width and height,
 * loadResizedImage rewrites the URL with a size suffix and a .webp ending; it then builds a
 * request with progressive rendering and auto-rotation and sets a new controller that reuses the
 * old one. loadImageWithAnimation builds the same request without resizing, turns off autoplay,
 * and starts playback only once the final image is found to be a GIF.
 */
package com.meituan.retail.c.android.utils.fresco;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.animated.gif.GifImage;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.meituan.retail.common.android.utils.LogUtils;

/**
 * Facebook Fresco 库封装
 */
public final class FrescoImageLoader {

    /**
     * Case-insensitive suffix test: null or "" gives false, and so does a URL whose extension is
     * followed by a query string, such as "a.jpg?x=1".
     */
    private static boolean isSupportedImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".png");
    }

    /**
     * 设置图片url，会先判断是否可以从图片服务器规整，再作处理
     *
     * @param draweeView 目标图片控件
     * @param url        图片的url
     * @param width      图片宽
     * @param height     图片高
     */
    public static void loadResizedImage(@NonNull com.facebook.drawee.view.SimpleDraweeView draweeView, @Nullable String url, int width, int height) {

        LogUtils.debugFormat("Fresco", "origin url:" + url + ", width:" + width + ", height:" + height);
        if (isSupportedImageUrl(url) && width > 0 && height > 0) {
            StringBuilder urlBuilder = new StringBuilder(url);
            urlBuilder.append('@');
            urlBuilder.append(width);
            urlBuilder.append('w');
            urlBuilder.append('_');
            urlBuilder.append(height);
            urlBuilder.append('h');
            urlBuilder.append('_');
            urlBuilder.append("1l");
            if (!url.endsWith(".webp")) {
                urlBuilder.append(".webp");
            }
            url = urlBuilder.toString();
        }

        LogUtils.debugFormat("Fresco", "venus url:" + url);

        // A null URL still gets logged above and then returns here, so the view keeps whatever
        // controller it already had.
        if (url == null) {
            return;
        }

        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();
        // Passing the current controller lets Fresco reuse it rather than build a fresh one, so
        // switching images on recycled views stays cheap.
        draweeView.setController(
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(draweeView.getController()).build());
    }

    /**
     * 根据图片控件的尺寸设置图片url
     *
     * @param draweeView 目标图片控件
     * @param url        图片的url
     */
    public static void loadImage(@NonNull com.facebook.drawee.view.SimpleDraweeView draweeView, @Nullable String url) {
        // The view must already have layout params, or getLayoutParams() returns null and this
        // line throws.
        loadResizedImage(draweeView, url,
                draweeView.getLayoutParams().width,
                draweeView.getLayoutParams().height);
    }

    /**
     * No resizing here: the URL is used exactly as given, and a null URL leaves the view
     * untouched.
     */
    public static void loadImageWithAnimation(com.facebook.drawee.view.SimpleDraweeView draweeView, String url) {
        if (url == null) {
            return;
        }

        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setProgressiveRenderingEnabled(true)
                        .setRotationOptions(RotationOptions.autoRotate())
                        .build();
        // Autoplay is turned off in this builder, so an animation runs only if the listener below
        // starts it; any other animated format stays on its first frame.
        draweeView.setController(
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setOldController(draweeView.getController())
                        .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                                // Playback starts only when the final image is a closeable
                                // animated image whose underlying image is a GifImage and Fresco
                                // supplied a non-null Animatable.
                                if (imageInfo instanceof com.facebook.imagepipeline.image.CloseableAnimatedImage) {
                                    com.facebook.imagepipeline.animated.base.AnimatedImage animatedImage = ((com.facebook.imagepipeline.image.CloseableAnimatedImage) imageInfo).getImage();
                                    if (animatedImage instanceof GifImage) {
                                        Log.e("Fresco", "onFinalImageSet: " + animatedImage.getFrameCount());
                                        if (anim != null) {
                                            anim.start();
                                        }
                                    }
                                }
                            }
                        })
                        .setAutoPlayAnimations(false)
                        .build());
    }
}
