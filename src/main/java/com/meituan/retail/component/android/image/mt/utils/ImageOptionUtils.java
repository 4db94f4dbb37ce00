/*
 * Turns generic image options and a target view into Picasso settings and transformations. Integer
 * codes map to disk cache strategies and network policies. Each getter reads the view's own value
 * when the view implements ImageViewOptions, then passes that value, the ImageOptions value and,
 * for most getters, a fixed default, in that order, to an ImageLoaderManager helper.
 * getTransformations builds one list: scale transformations first, then shape transformations,
 * from a scale code, a Shape and an overlay color.
 */
package com.meituan.retail.component.android.image.mt.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.image.ImageLoaderManager;
import com.meituan.retail.c.android.image.mt.transformation.CenterCropTransformation;
import com.meituan.retail.c.android.image.mt.transformation.CenterInsideTransformation;
import com.meituan.retail.c.android.image.mt.transformation.CircleTransformation;
import com.meituan.retail.c.android.image.mt.transformation.GrayscaleTransformation;
import com.meituan.retail.c.android.image.mt.transformation.RoundedCornersTransformation;
import com.meituan.retail.c.android.image.mt.transformation.RoundedCornersTransformation2;
import com.meituan.retail.common.android.image.mt.view.ImageViewOptions;
import com.meituan.retail.c.android.image.options.ImageOptions;
import com.meituan.retail.core.android.image.options.shape.BorderShape;
import com.meituan.retail.core.android.image.options.shape.CornerShape;
import com.meituan.retail.core.android.image.options.shape.Shape;
import com.meituan.retail.app.android.skin.SkinHelper;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.aa;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public class ImageOptionUtils {

    /**
     * Code 1 gives ALL, 2 gives NONE and 3 gives SOURCE; every other value, including 0 and
     * negatives, falls back to RESULT, so this mapping never throws.
     */
    public static DiskCacheStrategy toDiskCacheStrategy(int diskCacheStrategy) {
        switch (diskCacheStrategy) {
            case 1:
                return DiskCacheStrategy.ALL;
            case 2:
                return DiskCacheStrategy.NONE;
            case 3:
                return DiskCacheStrategy.SOURCE;
            default:
                return DiskCacheStrategy.RESULT;
        }
    }

    /**
     * Only codes 1 and 2 map to a policy; any other code returns null, so callers get null rather
     * than a default policy.
     */
    public static NetworkPolicy toNetworkPolicy(int networkPolicy) {
        switch (networkPolicy) {
            case 1:
                return NetworkPolicy.NO_CACHE;
            case 2:
                return NetworkPolicy.OFFLINE;
            default:
                return null;
        }
    }

    /**
     * The view's URI, the options URI and a parsed fallback Uri are passed in that order;
     * imageOptions must be non-null because getUri is called on it unconditionally.
     */
    public static Uri getImageUri(View target, ImageOptions imageOptions) {
        Uri uri = null;
        if (target instanceof ImageViewOptions) {
            uri = ((ImageViewOptions) target).getImageURI();
        }
        return ImageLoaderManager.coalesce(uri, imageOptions.getUri(), Uri.parse(""));
    }

    /**
     * An explicit drawable in the options wins; otherwise a set resource id is loaded through
     * SkinHelper. The view's own placeholder is used only when both option fields are unset, so a
     * set resId overrides the view even if the view has a drawable.
     */
    public static Drawable getPlaceholder(Context context, View target, ImageOptions options) {
        Drawable placeholder = options.getPlaceholderDrawable();
        if (placeholder == null) {
            int resId = options.getPlaceholderResId();
            // A resource id of -1 means none was set.
            if (resId != -1) {
                placeholder = SkinHelper.getDrawable(context, resId);
            } else if (target instanceof ImageViewOptions) {
                placeholder = ((ImageViewOptions) target).getPlaceholderDrawable();
            }
        }
        return placeholder;
    }

    /**
     * Unlike the other getters, no fixed default is passed after the view's shape and the options
     * shape.
     */
    public static Shape getShape(View target,ImageOptions options) {
        Shape shape = null;
        if (target instanceof ImageViewOptions) {
            shape = ((ImageViewOptions) target).getImageShape();
        }
        return ImageLoaderManager.coalesce(shape, options.getShape());
    }

    public static int getOverlayColor(View target, ImageOptions options) {
        // A view that is not ImageViewOptions contributes -1; 0x00000000 is the last choice and is
        // fully transparent.
        int overlayColor = -1;
        if (target instanceof ImageViewOptions) {
            overlayColor = ((ImageViewOptions) target).getRoundedOverlayColor();
        }
        return ImageLoaderManager.selectInt(overlayColor, options.getBorderColor(), 0x00000000);
    }

    public static float getAspectRatio(View target, ImageOptions options) {
        // Starts at 0 so a target that is not an ImageViewOptions yields 0, meaning no aspect
        // ratio.
        float aspectRatio = 0;
        if (target instanceof ImageViewOptions) {
            aspectRatio = ((ImageViewOptions) target).getViewAspectRatio();
        }
        return ImageLoaderManager.floatOrDefault(aspectRatio, 0f);
    }

    public static int getPlaceholderScaleType2(View target, ImageOptions options) {
        int scaleType = -1;
        if (target instanceof ImageViewOptions) {
            scaleType = ((ImageViewOptions) target).getPlaceholderScaleType();
        }
        // Candidates are the view's placeholder scale type (or -1), the options value, then 7.
        return ImageLoaderManager.selectInt(scaleType, options.getErrorResId(), 7);
    }

    public static int getActualImageScaleType2(View target, ImageOptions options) {
        int scaleType = -1;
        if (target instanceof ImageViewOptions) {
            scaleType = ((ImageViewOptions) target).getActualImageScaleType();
        }
        // Candidates are the view's actual-image scale type (or -1), options.getScale(), then 6.
        return ImageLoaderManager.selectInt(scaleType, options.getScale(), 6);
    }

    @NonNull
    public static List<aa> getTransformations(Context context, int scale, @Nullable Shape imageShape, @ColorInt int overlayColor) {
        List<aa> transformations = new ArrayList<>();
        // -1 and 0 need no scale transformation
        if (scale != -1 && scale != 0) {
            List<aa> transScale = getScaleTransformations(context, scale);
            if (!CollectionUtils.isEmpty(transScale)) {
                transformations.addAll(transScale);
            }
        }
        if (imageShape != null) {
            List<aa> transShape = getShapeTransformations(imageShape, overlayColor);
            if (!CollectionUtils.isEmpty(transShape)) {
                transformations.addAll(transShape);
            }
        }
        return transformations;
    }

    /**
     * Each supported code adds exactly one transformation, so the list holds one entry, or none
     * for -1 and 0.
     */
    private static List<aa> getScaleTransformations(Context context, int scale) {
        List<aa> transScale = new ArrayList<>();
        switch (scale) {
            case -1:
            case 0:
                break;
            case 1:
                transScale.add(new CenterCropTransformation(context));
                break;
            case 3:
                transScale.add(new CenterInsideTransformation(context));
                break;
            case 6:
                transScale.add(new RoundedCornersTransformation(context));
                break;
            case 7:
                transScale.add(new GrayscaleTransformation(context));
                break;
            default:
                throw new IllegalArgumentException("not support scale for: " + scale);
        }
        return transScale;
    }

    /**
     * A type of 1 must be a CornerShape and 2 a BorderShape, or the cast throws
     * ClassCastException; any other type throws RuntimeException, so exactly one transformation is
     * returned.
     */
    private static List<aa> getShapeTransformations(@NonNull Shape imageShape, @ColorInt int overlayColor) {
        List<aa> transShape = new ArrayList<>();
        switch (imageShape.getType()) {
            case 1:
                // The radius comes from the shape and the second argument is fixed at 0. With only
                // top-left and bottom-right set, the mask is 1 | 4 = 5.
                CornerShape cornerShape = (CornerShape) imageShape;
                // corner flags: top left 1, top right 2, bottom left 8, bottom right 4
                transShape.add(new RoundedCornersTransformation2(cornerShape.getRadius(), 0,
                        (cornerShape.isTopLeft() ? 1 : 0)
                                | (cornerShape.isTopRight() ? 2 : 0)
                                | (cornerShape.isBottomLeft() ? 8 : 0)
                                | (cornerShape.isBottomRight() ? 4 : 0),
                        overlayColor));
                break;
            case 2:
                BorderShape borderShape = (BorderShape) imageShape;
                // Stroke width and color come from the BorderShape, and the resolved overlay color
                // is passed through unchanged.
                transShape.add(new CircleTransformation(borderShape.getStrokeWidth(),
                        borderShape.getStrokeColor(),
                        overlayColor));
                break;

            default:
                throw new RuntimeException("not support shape :" + imageShape);
        }
        return transShape;
    }

}
