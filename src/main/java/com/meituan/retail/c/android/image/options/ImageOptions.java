/*
 * Carries the settings for one image load into a view. A mutable Builder collects the target view,
 * source Uri, size, scale, shape and placeholder choices, and build() turns them into an
 * ImageOptions whose fields have no setters. Builder starts unset numeric values at -1. Before
 * copying, build() settles the placeholder: it clears it when placeholders are disabled, or
 * derives a drawable from a corner or border shape. A Builder can also be seeded from an existing
 * ImageOptions through the static accessors, so one set of options can be copied and altered.
 */
package com.meituan.retail.c.android.image.options;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.image.ImageCallback;
import com.meituan.retail.c.android.image.ImageLoaderMarker;
import com.meituan.retail.core.android.image.options.shape.BorderShape;
import com.meituan.retail.core.android.image.options.shape.CornerShape;
import com.meituan.retail.core.android.image.options.shape.Shape;
import com.meituan.retail.core.android.image.placeholder.PlaceholderDrawables;
import com.meituan.retail.android.image.utils.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Instances are only made by Builder.build(), since the sole constructor is private, and no method
 * here changes a field after construction.
 */
public class ImageOptions {

    private View view;
    private Uri uri;
    private Size2 size;
    private int scale;
    private Shape shape;
    private float radius;
    private boolean fade;
    @ColorInt
    private int borderColor;
    private int placeholderResId;
    private Drawable placeholderDrawable;
    private int errorResId;
    private int fallbackResId;
    private Drawable fallbackDrawable;
    private int overrideWidth;
    private int overrideHeight;
    @DiskCacheStrategy.DiskCacheStrategyType
    private int diskCacheStrategy;
    private int networkPolicy;
    private boolean crossFade;
    private ImageCallback transformation;
    private ImageLoaderMarker callback;

    /**
     * Builder(ImageOptions) reads its source through these static accessors; they also expose
     * fallbackResId, fallbackDrawable, overrideWidth and callback, which have no instance getter.
     */
    public static View getView(ImageOptions option) {
        return option.view;
    }

    public static Uri getUri(ImageOptions option) {
        return option.uri;
    }

    public static Size2 getSize(ImageOptions option) {
        return option.size;
    }

    public static int getScale(ImageOptions option) {
        return option.scale;
    }

    public static Shape getShape(ImageOptions option) {
        return option.shape;
    }

    public static float getRadius(ImageOptions option) {
        return option.radius;
    }

    public static boolean isFade(ImageOptions option) {
        return option.fade;
    }

    public static int getBorderColor(ImageOptions option) {
        return option.borderColor;
    }

    public static int getPlaceholderResId(ImageOptions option) {
        return option.placeholderResId;
    }

    public static Drawable getPlaceholderDrawable(ImageOptions option) {
        return option.placeholderDrawable;
    }

    public static int getErrorResId(ImageOptions option) {
        return option.errorResId;
    }

    public static int getFallbackResId(ImageOptions option) {
        return option.fallbackResId;
    }

    public static Drawable getFallbackDrawable(ImageOptions option) {
        return option.fallbackDrawable;
    }

    public static int getOverrideWidth(ImageOptions option) {
        return option.overrideWidth;
    }

    public static int getOverrideHeight(ImageOptions option) {
        return option.overrideHeight;
    }

    public static int getDiskCacheStrategy(ImageOptions option) {
        return option.diskCacheStrategy;
    }

    public static boolean isCrossFade(ImageOptions option) {
        return option.crossFade;
    }

    public static ImageCallback getTransformation(ImageOptions option) {
        return option.transformation;
    }

    public static ImageLoaderMarker getCallback(ImageOptions option) {
        return option.callback;
    }

    /**
     * Copies the builder's values after build() has already settled the placeholder, so the
     * placeholderEnabled flag itself is not kept; its effect is already in placeholderResId and
     * placeholderDrawable.
     */
    private ImageOptions(Builder builder) {
        // When PatchProxy reports a dispatch target for this constructor, the arguments are handed
        // to it and the copying below is skipped, leaving every field at its Java default of 0,
        // false or null.
        if (PatchProxy.isSupport(new Object[]{builder}, this, quickRedirect, false, "3f0f1a240323370cdbec7061ec0150a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, quickRedirect, false, "3f0f1a240323370cdbec7061ec0150a6");
            return;
        }
        this.view = Builder.getView(builder);
        this.uri = Builder.getUri(builder);
        this.size = Builder.getSize(builder);
        this.scale = Builder.getScale(builder);
        this.shape = Builder.getShape(builder);
        this.radius = Builder.getRadius(builder);
        this.fade = Builder.isFade(builder);
        this.placeholderResId = Builder.getPlaceholderResId(builder);
        this.placeholderDrawable = Builder.getPlaceholderDrawable(builder);
        this.errorResId = Builder.getErrorResId(builder);
        this.fallbackResId = Builder.getFallbackResId(builder);
        this.fallbackDrawable = Builder.getFallbackDrawable(builder);
        this.overrideWidth = Builder.getOverrideWidth(builder);
        this.borderColor = Builder.getBorderColor(builder);
        this.overrideHeight = Builder.getOverrideHeight(builder);
        this.crossFade = Builder.isCrossFade(builder);
        this.diskCacheStrategy = Builder.getDiskCacheStrategy(builder);
        this.transformation = Builder.getTransformation(builder);
        this.callback = Builder.getCallback(builder);
    }

    public View getView() {
        return view;
    }

    public Uri getUri() {
        return uri;
    }

    public Size2 getSize() {
        return size;
    }

    public int getScale() {
        return scale;
    }

    public Shape getShape() {
        return shape;
    }

    public float getRadius() {
        return radius;
    }

    @ColorInt
    public int getBorderColor() {
        return borderColor;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getNetworkPolicy() {
        return networkPolicy;
    }

    public ImageCallback getTransformation() {
        return transformation;
    }

    /**
     * Setters return this so calls chain, e.g. new Builder(view, uri).setSize(200,
     * 100).setShape(shape).build().
     */
    public static final class Builder {
        public static ChangeQuickRedirect quickRedirect;
        private View view;
        private Uri uri;
        private Size2 size;
        /**
         * -1 marks an unset scale; Scale.toScaleType maps -1 to CENTER_CROP, the same as 0 and 6.
         */
        private int scale = -1;
        private Shape shape;
        private float radius;
        private boolean fade;
        @ColorInt
        private int borderColor = -1;
        /**
         * -1 means no placeholder resource; build() tests for exactly -1, together with a null
         * drawable, before deriving a placeholder from the shape.
         */
        private int placeholderResId = -1;
        private Drawable placeholderDrawable;
        private int errorResId = -1;
        private int fallbackResId = -1;
        private Drawable fallbackDrawable;
        private int overrideWidth = -1;
        private int overrideHeight = -1;
        @DiskCacheStrategy.DiskCacheStrategyType
        private int diskCacheStrategy = 4;
        /**
         * Defaults to true; when false, build() discards any placeholder resource or drawable set
         * before.
         */
        private boolean placeholderEnabled = true;
        private boolean crossFade;
        private ImageCallback transformation;
        private ImageLoaderMarker callback;


        /**
         * The private ImageOptions constructor reads the builder through these static accessors.
         */
        public static View getView(Builder builder) {
            return builder.view;
        }

        public static Uri getUri(Builder builder) {
            return builder.uri;
        }

        public static Size2 getSize(Builder builder) {
            return builder.size;
        }

        public static int getScale(Builder builder) {
            return builder.scale;
        }

        public static Shape getShape(Builder builder) {
            return builder.shape;
        }

        public static float getRadius(Builder builder) {
            return builder.radius;
        }

        public static boolean isFade(Builder builder) {
            return builder.fade;
        }

        public static int getPlaceholderResId(Builder builder) {
            return builder.placeholderResId;
        }

        public static Drawable getPlaceholderDrawable(Builder builder) {
            return builder.placeholderDrawable;
        }

        public static int getErrorResId(Builder builder) {
            return builder.errorResId;
        }

        public static int getFallbackResId(Builder builder) {
            return builder.fallbackResId;
        }

        public static Drawable getFallbackDrawable(Builder builder) {
            return builder.fallbackDrawable;
        }

        public static int getOverrideWidth(Builder builder) {
            return builder.overrideWidth;
        }

        public static int getBorderColor(Builder builder) {
            return builder.borderColor;
        }

        public static int getOverrideHeight(Builder builder) {
            return builder.overrideHeight;
        }

        public static boolean isCrossFade(Builder builder) {
            return builder.crossFade;
        }

        public static int getDiskCacheStrategy(Builder builder) {
            return builder.diskCacheStrategy;
        }

        public static ImageCallback getTransformation(Builder builder) {
            return builder.transformation;
        }

        public static ImageLoaderMarker getCallback(Builder builder) {
            return builder.callback;
        }

        /**
         * A null uri is replaced by a Uri parsed from an empty string, so this path never stores a
         * null uri.
         */
        public Builder(@Nullable View view, @Nullable Uri uri) {
            // A dispatched call returns before view and uri are set. Field initializers have
            // already run, so the -1 and 4 defaults and placeholderEnabled true still hold.
            if (PatchProxy.isSupport(new Object[]{view, uri}, this, quickRedirect, false, "55020c316c2386660f46064d1f57895d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, uri}, this, quickRedirect, false, "55020c316c2386660f46064d1f57895d");
                return;
            }
            this.view = view;
            this.uri = uri == null ? Uri.parse("") : uri;
        }

        /**
         * Unlike the Uri constructor, this one does no null substitution of its own; the string
         * goes straight to UriUtils.parseUri.
         */
        public Builder(@Nullable View view, @Nullable String uri) {
            if (PatchProxy.isSupport(new Object[]{view, uri}, this, quickRedirect, false, "89c58bae5d95f14507e20bf786e7e8a3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, uri}, this, quickRedirect, false, "89c58bae5d95f14507e20bf786e7e8a3");
                return;
            }
            this.view = view;
            this.uri = UriUtils.parseUri(uri);
        }

        /**
         * Copies every value from an existing ImageOptions so it can be altered and rebuilt.
         * placeholderEnabled is not read from the source and stays true, so if the copied
         * placeholder is -1 with a null drawable, build() derives one from a corner or border
         * shape.
         */
        public Builder(ImageOptions options) {
            if (PatchProxy.isSupport(new Object[]{options}, this, quickRedirect, false, "9dba2fe4e9b6b37303e8402c15a35c13", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{options}, this, quickRedirect, false, "9dba2fe4e9b6b37303e8402c15a35c13");
                return;
            }
            this.view = ImageOptions.getView(options);
            this.uri = ImageOptions.getUri(options);
            this.size = ImageOptions.getSize(options);
            this.scale = ImageOptions.getScale(options);
            this.shape = ImageOptions.getShape(options);
            this.radius = ImageOptions.getRadius(options);
            this.fade = ImageOptions.isFade(options);
            this.borderColor = ImageOptions.getBorderColor(options);
            this.placeholderResId = ImageOptions.getPlaceholderResId(options);
            this.placeholderDrawable = ImageOptions.getPlaceholderDrawable(options);
            this.errorResId = ImageOptions.getErrorResId(options);
            this.fallbackResId = ImageOptions.getFallbackResId(options);
            this.fallbackDrawable = ImageOptions.getFallbackDrawable(options);
            this.overrideWidth = ImageOptions.getOverrideWidth(options);
            this.overrideHeight = ImageOptions.getOverrideHeight(options);
            this.diskCacheStrategy = ImageOptions.getDiskCacheStrategy(options);
            this.transformation = ImageOptions.getTransformation(options);
            this.crossFade = ImageOptions.isCrossFade(options);
            this.callback = ImageOptions.getCallback(options);
        }

        /**
         * Uses the same UriUtils.parseUri conversion as the String constructor.
         */
        public Builder setUri(String uri) {
            if (PatchProxy.isSupport(new Object[]{uri}, this, quickRedirect, false, "e78c20dc7fddfac37401ed0701a2f98a", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{uri}, this, quickRedirect, false, "e78c20dc7fddfac37401ed0701a2f98a");
            }
            this.uri = UriUtils.parseUri(uri);
            return this;
        }

        /**
         * Only a size with both sides positive is stored. For example, setSize(0, 100) or
         * setSize(-1, 50) leaves the previous size in place, which is null on a new Builder.
         */
        public Builder setSize(int width, int height) {
            if (PatchProxy.isSupport(new Object[]{width, height}, this, quickRedirect, false, "4185cc0baf673a6602c5c6dc893bba70", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{width, height}, this, quickRedirect, false, "4185cc0baf673a6602c5c6dc893bba70");
            }
            if (width > 0 && height > 0) {
                this.size = new Size2(width, height);
            }
            return this;
        }

        /**
         * The value is stored unchecked. An int that Scale.toScaleType does not handle, such as 2,
         * only fails when that method is called with it.
         */
        public Builder setScale(@Scale.ScaleType int scale) {
            this.scale = scale;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setBorderColor(@ColorInt int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setPlaceholderResId(@DrawableRes int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public Builder setPlaceholderDrawable(Drawable placeholderDrawable) {
            this.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setPlaceholderEnabled(boolean placeholderEnabled) {
            this.placeholderEnabled = placeholderEnabled;
            return this;
        }

        public Builder setTransformation(ImageCallback callback) {
            this.transformation = callback;
            return this;
        }

        /**
         * build() writes the settled placeholder back into this builder before creating the
         * options. A second build() after setShape(...) therefore keeps the drawable derived the
         * first time instead of deriving a new one.
         */
        public ImageOptions build() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "44830825d07eb91d252a6bbb60ff68ed", 4611686018427387904L)) {
                return (ImageOptions) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "44830825d07eb91d252a6bbb60ff68ed");
            }
            // Disabling placeholders overrides any id or drawable set before, and clears both on
            // the builder itself.
            if (!placeholderEnabled) {
                placeholderResId = -1;
                placeholderDrawable = null;
            } else if (placeholderResId == -1 && placeholderDrawable == null) {
                // no placeholder given: derive one from the shape
                if (shape instanceof CornerShape) {
                    // CornerShape is checked first. Any other shape type, or a null shape, since
                    // instanceof is false for null, leaves the placeholder at id -1 with a null
                    // drawable.
                    placeholderDrawable = PlaceholderDrawables.createFromCornerShape(
                            ((CornerShape) shape));
                } else if (shape instanceof BorderShape) {
                    placeholderDrawable = PlaceholderDrawables.createFromBorderShape(
                            ((BorderShape) shape));
                }
            }
            // The options copy this builder's fields, so setter calls made after build() do not
            // change the returned instance.
            return new ImageOptions(this);
        }
    }
    /**
     * Consulted by PatchProxy in the ImageOptions constructor; Builder keeps its own field of the
     * same name for its methods.
     */
    public static ChangeQuickRedirect quickRedirect;
}
