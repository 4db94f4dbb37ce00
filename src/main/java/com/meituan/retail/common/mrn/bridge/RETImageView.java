package com.meituan.retail.common.mrn.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.squareup.picasso.DiskCacheStrategy;

/**
 * The image view of MRN pages: holds what the page set (sources, placeholder, corners, border,
 * cache strategy ...), shows the shared placeholder until an image is set, and loads local images
 * (file, content, resource uris); network images are left to the image pipeline.
 */
public class RETImageView extends AppCompatImageView {

    /** Makes the default placeholder of every image view (set once by the app). */
    public static DrawablePlaceholderProvider placeholderProvider;

    private String sourceUri;
    private ScalingUtils.ScaleType sourceScaleType;
    private String ninePatchUri;
    private ReadableMap capInsets;
    private String loadingIndicatorUri;
    private String placeHolderUri;
    private String errorUri;
    private boolean defaultPlaceHolderEnabled = true;
    private boolean skipMemoryCache;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    private int borderColor;
    private float borderWidth;
    private boolean roundAsCircle;
    private final float[] cornerRadii = new float[4];
    private int fadeDuration;
    private float blurRadius;
    private boolean hideOutOfScreen;
    private int scrollOffsetX;
    private int scrollOffsetY;

    public RETImageView(Context context) {
        super(context);
        showPlaceholder();
    }

    /** Tells every image view of the page how far its scroll container moved. */
    public static void updateScrollOffset(RETImageView owner, int offsetX, int offsetY) {
        if (owner != null) {
            owner.scrollOffsetX = offsetX;
            owner.scrollOffsetY = offsetY;
        }
    }

    public int[] getScrollOffset() {
        return new int[]{scrollOffsetX, scrollOffsetY};
    }

    public void setSource(ReadableArray sources) {
        sourceUri = firstUri(sources);
        if (sourceUri == null) {
            showPlaceholder();
            return;
        }
        Uri uri = Uri.parse(sourceUri);
        String scheme = uri.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            setImageURI(uri);
        } else {
            showPlaceholder();
        }
    }

    private static String firstUri(ReadableArray sources) {
        if (sources == null) {
            return null;
        }
        for (int i = 0; i < sources.size(); i++) {
            ReadableMap map = sources.getMap(i);
            if (map != null && map.hasKey("uri") && !map.isNull("uri")) {
                return map.getString("uri");
            }
        }
        return null;
    }

    private void showPlaceholder() {
        if (defaultPlaceHolderEnabled && placeholderProvider != null) {
            setImageDrawable(roundAsCircle ? placeholderProvider.getPlaceholder()
                    : placeholderProvider.getPlaceholder(cornerRadii[0], cornerRadii[1], cornerRadii[3], cornerRadii[2]));
        }
    }

    public void setNinePatchSource(ReadableArray sources) {
        ninePatchUri = firstUri(sources);
    }

    public void setCapInsets(ReadableMap insets) {
        capInsets = insets;
    }

    public void setSourceScaleType(ScalingUtils.ScaleType scaleType) {
        sourceScaleType = scaleType;
        if (scaleType == ScalingUtils.ScaleType.CENTER_CROP) {
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (scaleType == ScalingUtils.ScaleType.CENTER_INSIDE) {
            setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (scaleType == ScalingUtils.ScaleType.FIT_CENTER) {
            setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (scaleType == ScalingUtils.ScaleType.CENTER) {
            setScaleType(ImageView.ScaleType.CENTER);
        } else {
            setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * Applies what was set since the last update (called once per batch of props).
     */
    public void updateView() {
        if (getDrawable() == null) {
            showPlaceholder();
        }
        invalidate();
    }

    public void setLoadingIndicatorSource(String uri) {
        loadingIndicatorUri = uri;
    }

    public void setPlaceHolder(String uri) {
        placeHolderUri = uri;
    }

    public void setDefaultPlaceHolderEnabled(boolean enabled) {
        defaultPlaceHolderEnabled = enabled;
        if (enabled && getDrawable() == null) {
            showPlaceholder();
        }
    }

    public void setError(String uri) {
        errorUri = uri;
    }

    public void setSkipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
    }

    public void setDiskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setRoundAsCircle(boolean circle) {
        roundAsCircle = circle;
    }

    /** Clockwise from the top left. */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        cornerRadii[0] = topLeft;
        cornerRadii[1] = topRight;
        cornerRadii[2] = bottomRight;
        cornerRadii[3] = bottomLeft;
    }

    public void setFadeDuration(int durationMs) {
        fadeDuration = durationMs;
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
    }

    public void setHideOutOfScreen(boolean hide) {
        hideOutOfScreen = hide;
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    public String getSourceUri() {
        return sourceUri;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public float[] getCornerRadii() {
        return cornerRadii.clone();
    }

    /**
     * Makes the placeholder an image shows before it loads.
     */
    public interface DrawablePlaceholderProvider {
        Drawable getPlaceholder();

        Drawable getPlaceholder(float topLeft, float topRight, float bottomLeft, float bottomRight);

        boolean isPlaceholder(Drawable drawable);
    }
}
