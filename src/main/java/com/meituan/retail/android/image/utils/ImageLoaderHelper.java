package com.meituan.retail.android.image.utils;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meituan.retail.android.monitor.MonitorReporter;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.image.ImageCallback;
import com.meituan.retail.c.android.image.ImageLoaderManager;
import com.meituan.retail.c.android.image.MultiImageCallback;
import com.meituan.retail.c.android.image.options.ImageOptions;
import com.meituan.retail.c.android.image.options.Size2;
import com.meituan.retail.core.android.image.options.shape.Shape;
import com.meituan.retail.common.android.utils.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 * 简单的加载 image 的辅助类，未提供一些参数设置
 *
 * 对于 {@link ImageLoaderHelper#loadSized(View, String, int, int)}、
 * {@link ImageLoaderHelper#loadWithPlaceholder(View, String, int, int, int)} 方法，可改写尺寸的 url 默认转成 webp 格式。
 * </pre>
 */
public final class ImageLoaderHelper {

    /**
     * 加载图片，不指定尺寸
     *
     * @param view 要加载图片的 view
     * @param uri 图片的 url
     */
    public static void loadInto(@Nullable View view, @Nullable String uri) {
        // Zero width and height mean no size suffix is appended when the URL is rewritten.
        loadSized(view, uri, 0, 0);
    }

    /**
     * 在知道固定宽高的情况下，调用该方法加载图片，减少流量消耗
     * 在不知道固定宽高的情况下，调用 {@link ImageLoaderHelper#loadInto(View, String)} 方法
     *
     * @param view 要加载图片的 view
     * @param uri 图片的 url
     * @param width 加载图片的宽度
     * @param height 加载图片的高度
     */
    public static void loadSized(@Nullable View view, @Nullable String uri, int width, int height) {
        // -1 is passed as the placeholder for "none".
        loadWithPlaceholder(view, uri, width, height, -1);
    }

    /**
     * 同 {@link ImageLoaderHelper#loadSized(View, String, int, int)}，只是增加了展位图
     *
     * @param view 要加载图片的 view
     * @param uri 图片的 url
     * @param width 加载图片的宽度
     * @param height 加载图片的高度
     * @param placeHolder 加载中的展位图
     */
    public static void loadWithPlaceholder(
        @Nullable View view, @Nullable String uri, int width, int height, @DrawableRes int placeHolder) {
        loadShaped(view, uri, width, height, null, placeHolder);
    }

    /**
     * 需要设置 {@link Shape} 时使用
     *
     * @param view 要加载图片的 view
     * @param uri 图片的 url
     * @param width 加载图片的宽度
     * @param height 加载图片的高度
     * @param shape 图片的形状
     * @param placeHolder 加载中的展位图
     */
    public static void loadShaped(
        @Nullable View view, @Nullable String uri, int width, int height, Shape shape, @DrawableRes int placeHolder) {
        Logger2.debugFormat("ImageLoaderHelper", "origin url:" + uri + ", width:" + width + ", height:" + height);

        final ImageOptions options = new ImageOptions.Builder(view, uri)
            .setSize(width, height)
            .setShape(shape)
            .setPlaceholderResId(placeHolder)
            .build();
        loadOptions(options);
    }

    /**
     * 直接设置 {@link ImageOptions}
     */
    public static void loadOptions(@NonNull ImageOptions options) {
        // 有 view 且为可改写尺寸的 CDN 图片时，按尺寸改写 url 后加载
        if (options.getView() != null && ImageUrlUtils.isResizableUrl(options.getUri().toString())) {
            // loadWithSize rebuilds the options with the rewritten URL and size, so this return
            // keeps the original URL from also being loaded.
            loadWithSize(options);
            return;
        }

        ImageLoaderManager.getInstance().loadImage(options);
    }

    /**
     * 批量加载图片，直到所有图片都加载完成才回调
     *
     * @param uris 图片地址，每个图片地址是唯一，且作为返回到结果的 key
     * @param callback 批量回调函数
     */
    public static void loadBatch(List<String> uris, @NonNull final MultiImageCallback callback) {
        final Map<String, Bitmap> results = new HashMap<>();
        // Counts down successful loads; only when it reaches zero is the batch callback fired.
        final AtomicInteger wait = new AtomicInteger(uris.size());
        if (uris.isEmpty()) {
            callback.onSuccess(results);
            return;
        }

        for (String uri : uris) {
            loadWithCallback(uri, new ImageCallback() {
                @Override
                public void onSuccess(String uri, Bitmap bitmap) {
                    // Duplicate URIs share one key, so fewer entries than URIs can be delivered.
                    results.put(uri, bitmap);
                    // decrementAndGet keeps the count exact even if callbacks arrive on several
                    // threads.
                    int current = wait.decrementAndGet();
                    if (current == 0) {
                        callback.onSuccess(results);
                    }
                }

                @Override
                public void onError(String uri) {
                    // Each failed URI reports separately, and the success callback never fires
                    // once any load fails, because the count cannot reach zero.
                    callback.onError(uri);
                }
            });
        }
    }

    /**
     * 获取 bitmap 的加载操作，只是加载图片，回调图片地址。不会进行任何的 ImageView 操作
     * 此处不设置尺寸
     */
    public static void loadWithCallback(String uri, @NonNull ImageCallback callback) {
        // The view is null, so loadOptions would skip the resizing path for this request.
        final ImageOptions options = new ImageOptions.Builder(null, uri).setTransformation(callback).build();
        ImageLoaderManager.getInstance().loadImage(options);
    }

    /**
     * 根据长宽信息，调整图片加载，减少流量消耗
     * 前置条件，view 的宽高必须是具体数字，或者在 ImageLoaderOption 中加上宽高信息
     */
    private static void loadWithSize(ImageOptions options) {
        int requestWidth = 0;
        int requestHeight = 0;
        Size2 size = options.getSize();
        if (size != null) {
            requestWidth = size.getWidth();
            requestHeight = size.getHeight();
        }

        // This only reports diagnostics and changes nothing in the request.
        checkViewSize(options);
        loadResizedUrl(options, requestWidth, requestHeight);
    }

    private static void checkViewSize(ImageOptions options) {
        View view = options.getView();
        if (view == null) {
            return;
        }

        // All size diagnostics are skipped when the feature flag is off.
        if (!AppDelegate.isFeatureEnabled()) {
            return;
        }

        // A view with no layout params has nothing to check.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // 需要获取 view 的尺寸，可以通过 ImageLoaderOption 设置
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
            && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
            && view.getWidth() == 0
            && view.getHeight() == 0) {
            MonitorReporter.report("controls", "ImageLoaderHelper " + "WRAP_CONTENT",
                describeViewPath(view) + "\n需「给出 view 的宽高」或「在 ImageLoaderOption 加上 width、height」");
            return;
        }

        // 请检查下 view 的宽高，或者加上 width、height，减少流量占用
        if (layoutParams.width > 0 && layoutParams.height > 0 && options.getSize() == null) {
            MonitorReporter.report("controls", "ImageLoaderHelper " + "Venus " + "流量优化",
                describeViewPath(view) + "\n可调用 loadAuto 减少流量使用");
            return;
        }
    }

    /**
     * 根据长、宽，重新改写 url，请求指定尺寸的图片
     */
    private static void loadResizedUrl(ImageOptions options, int requestWidth, int requestHeight) {
        String resizableUrl = ImageUrlUtils.buildResizedUrl(options.getUri().toString(), requestWidth, requestHeight);

        ImageOptions.Builder builder = new ImageOptions.Builder(options).setUri(resizableUrl)
            .setSize(requestWidth, requestHeight);
        ImageLoaderManager.getInstance().loadImage(builder.build());
    }

    private static String describeViewPath(View view) {
        StringBuilder sb = new StringBuilder();
        View inner = view;
        while (inner != null) {
            int id = inner.getId();
            // Views without an id (-1) are written as the bare number.
            if (id > 0) {
                String idName = "";
                try {
                    // A lookup failure leaves the name empty but still records the numeric id.
                    idName += inner.getResources().getResourceEntryName(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sb.append(idName).append("#").append(id).append("_");
            } else {
                sb.append(id).append("_");
            }

            // The walk stops at the first non-View parent, usually the view root.
            ViewParent parent = inner.getParent();
            if (parent instanceof View) {
                inner = (View) parent;
            } else {
                inner = null;
            }
        }
        return sb.toString();
    }
}
