/*
 * A themed image view that reads shape, scale, aspect-ratio and placeholder settings from XML
 * attributes. It then either hands them to an image loader as ImageOptions, or draws a shaped
 * placeholder when there is no usable image Uri. Every setter that changes the Uri calls loadImage
 * at once, while the scale and placeholder setters only store values for the next load. onMeasure
 * reshapes the measure specs from the aspect ratio. While the view is attached, a scroll listener
 * and the visibility callbacks keep the visibility flag of a drawable of type n in step with
 * whether the view is actually on screen.
 */
package com.meituan.retail.common.android.image.mt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.retail.c.android.image.options.ImageOptions;
import com.meituan.retail.c.android.image.options.Scale;
import com.meituan.retail.core.android.image.options.shape.BorderShape;
import com.meituan.retail.core.android.image.options.shape.CornerShape;
import com.meituan.retail.core.android.image.options.shape.Shape;
import com.meituan.retail.core.android.image.placeholder.PlaceholderDrawables;
import com.meituan.retail.android.image.utils.DrawableShapeUtils;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.android.image.utils.UriUtils;
import com.meituan.retail.android.image.utils.ViewSizeUtils;
import com.meituan.retail.app.android.skin.SkinHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.n;

public class PaintView extends AppCompatImageView implements ImageViewOptions {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** The rounding params. */
    private Shape imageShape;
    /** Uri of the regular image to display. */
    private Uri imageURI;
    /** Scale type of the regular image. */
    private int actualImageScaleType;

    /** View aspect ratio. */
    private float viewAspectRatio;

    /**
     * Pixel radius from XML. Above zero it selects a CornerShape; it is also passed to the loader
     * and used as the default placeholder corner radius.
     */
    private int roundedCornerRadius;
    /**
     * Per-corner flags. If any of them is true, the five-argument CornerShape is built; otherwise
     * the radius-only one is used.
     */
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomRight;
    private boolean roundBottomLeft;
    /**
     * Only consulted when roundedCornerRadius is zero or less, so a corner radius takes precedence
     * over circle rounding.
     */
    private boolean roundAsCircle;
    /**
     * Color and width of the BorderShape built for circle rounding; they default to white and
     * zero.
     */
    private int roundingBorderColor;
    private int roundingBorderWidth;
    /**
     * Read from XML (default white) and sent to the loader through setBorderColor.
     */
    @ColorInt
    private int roundedOverlayColor;

    /** Placeholder drawable to be used while the image is loading. */
    private Drawable placeholderDrawable;
    /**
     * Kept as the raw XML integer (default 7) and converted with Scale.toScaleType only when the
     * placeholder is drawn locally.
     */
    private int placeholderScaleType;
    /**
     * Defaults to true. When false, getPlaceholderDrawable returns null, so neither the loader nor
     * showPlaceholder receives the stored drawable.
     */
    private boolean needPlaceholder;

    /**
     * One pair is reused on every measure pass; both specs are overwritten before each use, so
     * nothing carries over between passes.
     */
    private ViewSizeUtils.MeasureSpecPair measureSpec = new ViewSizeUtils.MeasureSpecPair();

    /**
     * Non-null only between attach and detach.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = null;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        TypedArray attributes = null;
        try {
            // Reads the PaintView styleable with defStyle as the default style attribute; the
            // finally block recycles the TypedArray even if a read throws.
            attributes = context.getTheme().obtainStyledAttributes(
                    attrs,
                    ControlsResources.ControlsStyleable.maicai_controls_PaintView,
                    defStyle,
                    0);

            // -1 marks the attribute as absent. When it is present, the resource becomes a
            // resource Uri and is handled like any other image Uri.
            int placeholderResId = attributes.getResourceId(
                    ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_actualImageResource,
                    -1);
            if (placeholderResId != -1) {
                imageURI = UriUtils.toResourceUri(context, placeholderResId);
            }

            // Raw integer scale type (default 6), passed unchanged to the loader via setScale.
            actualImageScaleType = attributes.getInt(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_actualImageScaleType, 6);

            // Zero by default; the value is handed to ViewSizeUtils on each measure pass.
            viewAspectRatio = attributes.getFloat(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_viewAspectRatio, 0);

            roundedCornerRadius = attributes.getDimensionPixelSize(
                    ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundedCornerRadius, 0);
            roundTopLeft = attributes.getBoolean(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundTopLeft, false);
            roundTopRight = attributes.getBoolean(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundTopRight, false);
            roundBottomRight = attributes.getBoolean(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundBottomRight, false);
            roundBottomLeft = attributes.getBoolean(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundBottomLeft, false);
            roundAsCircle = attributes.getBoolean(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundAsCircle, false);
            roundingBorderColor = attributes.getColor(
                    ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundingBorderColor,
                    Color.WHITE);
            roundingBorderWidth = attributes.getDimensionPixelSize(
                    ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundingBorderWidth, 0);
            roundedOverlayColor = attributes.getColor(
                    ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_roundedOverlayColor, Color.WHITE);

            // Shape precedence: a positive corner radius wins, then roundAsCircle. With neither,
            // imageShape stays null.
            if (roundedCornerRadius > 0) {
                if (roundBottomRight || roundBottomLeft || roundTopRight || roundTopLeft) {
                    imageShape = new CornerShape(roundedCornerRadius, roundTopLeft, roundTopRight, roundBottomRight, roundBottomLeft);
                } else {
                    imageShape = new CornerShape(roundedCornerRadius);
                }
            } else if (roundAsCircle) {
                imageShape = new BorderShape(roundingBorderWidth, roundingBorderColor);
            }

            // A negative result (the -1 default) means no placeholder radius was set, so it
            // inherits the corner radius. For example, no placeholder radius with
            // roundedCornerRadius 12 builds the generated placeholder with 12.
            int cornerRadius = attributes.getDimensionPixelSize(
                    ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_commonPlaceholderCornerRadius, -1);
            if (cornerRadius < 0) {
                cornerRadius = roundedCornerRadius;
            }

            placeholderScaleType = attributes.getInt(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_placeholderImageScaleType, 7);
            int placeholderImageResId = attributes.getResourceId(
                    ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_placeholderImage, -1);
            // An explicit placeholder resource is loaded through SkinHelper; otherwise a generated
            // placeholder with the resolved radius is used.
            if (placeholderImageResId != -1) {
                placeholderDrawable = SkinHelper.getDrawable(context, placeholderImageResId);
            } else {
                placeholderDrawable = PlaceholderDrawables.createWithRadius(cornerRadius);
            }
            needPlaceholder = attributes.getBoolean(ControlsResources.ControlsStyleable.maicai_controls_PaintView_maicai_controls_pv_needPlaceholder, true);

        } finally {
            if (attributes != null) attributes.recycle();
        }
        // Runs after every field is set and the TypedArray is recycled, so loadImage sees the
        // final XML values. With no Uri, it shows the placeholder.
        if (imageURI != null || placeholderDrawable != null) {
            loadImage();
        }
    }

    /**
     * Sets layout dimensions Will be called by View.measure(...)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The incoming specs are copied into the shared pair because resolveMeasureSpecs rewrites
        // them in place from the aspect ratio, layout params and total padding.
        measureSpec.widthSpec = widthMeasureSpec;
        measureSpec.heightSpec = heightMeasureSpec;

        ViewSizeUtils.resolveMeasureSpecs(
                measureSpec,
                viewAspectRatio,
                getLayoutParams(),
                getPaddingLeft() + getPaddingRight(),
                getPaddingTop() + getPaddingBottom());

        // The possibly adjusted specs, not the originals, go to the superclass.
        super.onMeasure(measureSpec.widthSpec, measureSpec.heightSpec);
    }

    /**
     * 更新drawable的visibility状态.
     * 滑动或者页面显示隐藏改变,都会调用该方法
     */
    private void updateDrawableVisibility() {
        // Only drawables of type n are updated; any other drawable is left untouched.
        if (!(getDrawable() instanceof n)) {
            return;
        }
        // getGlobalVisibleRect is false when no part of the view is on screen, and isShown is
        // false when the view or an ancestor is not visible, so both must hold.
        boolean isShowing = getGlobalVisibleRect(new Rect()) && isShown();
        // The second argument, false, asks the drawable not to restart when its visibility
        // changes.
        getDrawable().setVisible(isShowing, false);
    }

    /**
     * Runs the visibility check after the superclass has handled a visibility change of this view
     * or an ancestor.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateDrawableVisibility();
    }

    /**
     * Covers changes to the aggregated visibility of the view and its ancestors through the same
     * check.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        updateDrawableVisibility();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second listener from being added if attach is reported again
        // without a detach.
        if (scrollListener == null) {
            scrollListener = ScrollChangedListener.create(this);
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollListener != null) {
            // The listener is removed from the current tree observer and cleared, so the next
            // attach registers a fresh one.
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollListener = null;
        }
    }

    /**
     * Sets the regular image given the (string) uri.
     *
     * @param uri uri of the image
     */
    public void setImageURI(String uri) {
        // Whatever parseUri returns is checked in loadImage, where a null result or an empty path
        // shows the placeholder.
        imageURI = UriUtils.parseUri(uri);
        loadImage();
    }

    /**
     * Sets the regular image given the uri.
     *
     * @param uri uri of the image
     */
    @Override
    public void setImageURI(Uri uri) {
        imageURI = uri;
        loadImage();
    }

    /**
     * Sets the regular image with the given resource id.
     *
     * @param resId the resource id of the image
     */
    public void setActualImageResource(@DrawableRes int resId) {
        // Resource ids are turned into a resource Uri so they follow the same loader path as other
        // image Uris.
        imageURI = UriUtils.toResourceUri(this.getContext(), resId);
        loadImage();
    }

    /**
     * Sets the actual image scale type.
     */
    public void setActualImageScaleType(int actualImageScaleType) {
        // Only stored; it reaches the loader on the next loadImage call, for example the next
        // setImageURI.
        this.actualImageScaleType = actualImageScaleType;
    }

    /**
     * Sets the desired aspect ratio of the view.
     */
    @Override
    public void setAspectRatio(float aspectRatio) {
        // Skipping an unchanged ratio avoids an extra layout pass; a new ratio takes effect in the
        // next onMeasure.
        if (aspectRatio == viewAspectRatio) {
            return;
        }
        viewAspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * Sets the placeholder image drawable.
     *
     * @param drawable the new placeholder image drawable
     */
    public void setPlaceholderDrawable(Drawable drawable) {
        // Stored without reloading; it is used on the next loadImage and is still hidden when
        // needPlaceholder is false.
        placeholderDrawable = drawable;
    }

    /**
     * Sets the placeholder drawable to be used while the image is loading.
     *
     * @param resId the resource pointing to the new placeholder image
     */
    public void setPlaceholderDrawableResource(@DrawableRes int resId) {
        placeholderDrawable = SkinHelper.getDrawable(getContext(), resId);
    }

    @Override
    public Uri getImageURI() {
        return imageURI;
    }

    @Override
    public Shape getImageShape() {
        return imageShape;
    }

    @Override
    public int getActualImageScaleType() {
        return actualImageScaleType;
    }

    @Override
    public float getViewAspectRatio() {
        return viewAspectRatio;
    }

    public int getRoundedCornerRadius() {
        return roundedCornerRadius;
    }

    @Override
    public int getRoundedOverlayColor() {
        return roundedOverlayColor;
    }

    @Override
    public Drawable getPlaceholderDrawable() {
        if (needPlaceholder) {
            return placeholderDrawable;
        }
        return null;
    }

    @Override
    public int getPlaceholderScaleType() {
        return placeholderScaleType;
    }

    private void loadImage() {
        // A null Uri, or one whose path is empty (such as a Uri with only a scheme and host),
        // shows the placeholder and never calls the loader.
        if (getImageURI() == null || TextUtils.isEmpty(getImageURI().getPath())) {
            showPlaceholder();
        } else {
            // The builder is fed view getters in a fixed pairing: corner radius goes into
            // setRadius, overlay color into setBorderColor and placeholder scale type into
            // setErrorResId, so changing any getter changes what the loader receives there.
            ImageOptions imageOptions = new ImageOptions.Builder(this, getImageURI())
                    .setShape(getImageShape())
                    .setScale(getActualImageScaleType())
                    .setRadius(getRoundedCornerRadius())
                    .setBorderColor(getRoundedOverlayColor())
                    .setPlaceholderDrawable(getPlaceholderDrawable())
                    .setErrorResId(getPlaceholderScaleType())
                    .build();
            // Loading is handed off entirely; on this path this class does not set a drawable
            // itself.
            ImageLoaderHelper.loadOptions(imageOptions);
        }
    }

    private void showPlaceholder() {
        // DrawableShapeUtils applies the shape and the converted placeholder scale type, and the
        // view is set to FIT_XY before the result is shown. A null from getPlaceholderDrawable is
        // passed through as is.
        Drawable placeholderDrawable = DrawableShapeUtils.applyShape(
                getPlaceholderDrawable(),
                getImageShape(),
                Scale.toScaleType(getPlaceholderScaleType()));
        setScaleType(ImageView.ScaleType.FIT_XY);
        setImageDrawable(placeholderDrawable);
    }

    /**
     * Dumps most fields; needPlaceholder and the scroll listener are not included.
     */
    @Override
    public String toString() {
        return "PaintView{" +
                "mMeasureSpec=" + measureSpec +
                ", mImageURI=" + imageURI +
                ", mShape=" + imageShape +
                ", mActualImageScaleType=" + actualImageScaleType +
                ", mViewAspectRatio=" + viewAspectRatio +
                ", mRoundedCornerRadius=" + roundedCornerRadius +
                ", mRoundTopLeft=" + roundTopLeft +
                ", mRoundTopRight=" + roundTopRight +
                ", mRoundBottomRight=" + roundBottomRight +
                ", mRoundBottomLeft=" + roundBottomLeft +
                ", mRoundAsCircle=" + roundAsCircle +
                ", mRoundingBorderColor=" + roundingBorderColor +
                ", mRoundingBorderWidth=" + roundingBorderWidth +
                ", mRoundWithOverlayColor=" + roundedOverlayColor +
                ", mPlaceholderDrawable=" + placeholderDrawable +
                ", mPlaceholderScaleType=" + placeholderScaleType +
                '}';
    }

    /**
     * Static entry point that lets ScrollChangedListener run the private visibility update on a
     * given view.
     */
    public static void refreshVisibility(PaintView view) {
        view.updateDrawableVisibility();
    }
}
