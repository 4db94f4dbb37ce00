/*
 * Drives Picasso from an ImageOptions, turning its target size, transformations, shaped
 * placeholder, network policy and disk cache strategy into calls on the object that picasso.a(uri)
 * returns. init(Context, ImageLoaderConfig) stores the application context and creates
 * loaderCallbacks. loadImage reads that context when the view is null or the API level is 20 or
 * lower, and reads the set whenever a callback is supplied, so init has to run first in those
 * cases. A supplied ImageCallback is answered at most once per registration, because a listener
 * checks loaderCallbacks before reporting and removes the callback afterwards. ImageView targets
 * get an anonymous k subclass that sets the view's scale type before each result is handled; other
 * views are loaded only when a callback or cross-fade is requested.
 */
package com.meituan.retail.c.android.image.picasso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.view.View;
import android.widget.ImageView;

import com.meituan.retail.c.android.image.ImageCallback;
import com.meituan.retail.c.android.image.ImageLoader;
import com.meituan.retail.c.android.image.ImageLoaderConfig;
import com.meituan.retail.c.android.image.drawable.CornerDrawable;
import com.meituan.retail.component.android.image.mt.utils.ImageOptionUtils;
import com.meituan.retail.common.android.image.mt.view.ImageViewOptions;
import com.meituan.retail.c.android.image.options.ImageOptions;
import com.meituan.retail.c.android.image.options.Scale;
import com.meituan.retail.c.android.image.options.Size2;
import com.meituan.retail.core.android.image.options.shape.Shape;
import com.meituan.retail.core.android.image.placeholder.PlaceholderDrawable;
import com.meituan.retail.android.image.utils.DrawableShapeUtils;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.i;
import com.squareup.picasso.j;
import com.squareup.picasso.k;
import com.squareup.picasso.n;
import com.squareup.picasso.u;
import com.squareup.picasso.v;

import java.util.HashSet;
import java.util.Set;

/**
 * 基于 Picasso 的图片加载类
 */
public class PicassoImageLoader implements ImageLoader {

    private static final String MT_IMAGE_LOADER_TAG = "MtPicassoImageLoader";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Application context, set only by init(Context, ImageLoaderConfig); resolveContext falls back
     * to it.
     */
    private Context context;
    /**
     * Callbacks whose result is still pending: added in loadImage and removed after their first
     * onSuccess or onError. Being a HashSet, it holds one entry even when the same callback is
     * passed to two loads.
     */
    private Set<ImageCallback> loaderCallbacks;

    @Override
    @WorkerThread
    public void init(@NonNull Context context, ImageLoaderConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, this, changeQuickRedirect, false, "89afd8521d82ab118460c24270ff0a21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, this, changeQuickRedirect, false, "89afd8521d82ab118460c24270ff0a21");
            return;
        }
        // Storing the application context means this long-lived loader does not keep the passed-in
        // Activity or view context alive.
        this.context = context.getApplicationContext();
        Picasso.f(this.context);
        loaderCallbacks = new HashSet<>();
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadImage(@NonNull final ImageOptions options) {
        if (PatchProxy.isSupport(new Object[]{options}, this, changeQuickRedirect, false, "f94bdf3dcca11305a78d92805ecf97db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{options}, this, changeQuickRedirect, false, "f94bdf3dcca11305a78d92805ecf97db");
            return;
        }
        final View view = options.getView();
        final Context context = resolveContext(view);
        final Picasso picasso = Picasso.h(context);
        final Uri uri = ImageOptionUtils.getImageUri(view, options);
        final u createor = picasso.a(uri);
        float aspectRatio = ImageOptionUtils.getAspectRatio(view, options);
        // The aspect ratio is pushed only to ImageViewOptions views and only when non-zero, so a
        // ratio of 0 leaves the view's own setting alone.
        if (view instanceof ImageViewOptions && aspectRatio != 0) {
            ((ImageViewOptions) view).setAspectRatio(aspectRatio);
        }

        Size2 size = options.getSize();
        if (size != null) {
            int width = size.getWidth(), height = size.getHeight();
            // Both dimensions must be positive, so a size of 0x200 or -1x200 sets no target size
            // at all.
            if (width > 0 && height > 0) {
                createor.a(width, height);
            }
        }
        final int scaleType = ImageOptionUtils.getActualImageScaleType2(view, options);
        final Shape shape = ImageOptionUtils.getShape(view, options);
        final int overlayColor = ImageOptionUtils.getOverlayColor(view, options);
        // One transformation list is built from scale type, shape and overlay colour together and
        // set in a single call.
        createor.a(ImageOptionUtils.getTransformations(context, scaleType, shape, overlayColor));
        final Drawable placeholder = ImageOptionUtils.getPlaceholder(context, view, options);
        final int placeholderScaleType = ImageOptionUtils.getPlaceholderScaleType2(view, options);
        // The placeholder gets the same shape as the image but is laid out with the placeholder's
        // own scale type, not the image's.
        Drawable drawable = DrawableShapeUtils.applyShape(placeholder, shape, Scale.toScaleType(placeholderScaleType));
        createor.a(drawable);
        NetworkPolicy networkPolicy = ImageOptionUtils.toNetworkPolicy(options.getNetworkPolicy());
        // A null result from either conversion leaves that setting out instead of passing null.
        if (networkPolicy != null) {
            createor.a(networkPolicy);
        }
        DiskCacheStrategy diskCacheStrategy = ImageOptionUtils.toDiskCacheStrategy(options.getDiskCacheStrategy());
        if (diskCacheStrategy != null) {
            createor.a(diskCacheStrategy);
        }

        // result callback
        final ImageCallback restransform = options.getTransformation();
        // The declared type is already ImageCallback, so instanceof only tests for null; a null
        // callback registers nothing and leaves loadingListener null.
        if (restransform instanceof ImageCallback) {
            Logger2.debugFormat(MT_IMAGE_LOADER_TAG, "add loaderResultCallback");
            loaderCallbacks.add(restransform);
        }
        // Stays null without a callback, and is still handed to createor.a in the ImageView branch
        // in that case.
        v<Uri, j> loadingListener = null;
        if (restransform instanceof ImageCallback) {
            loadingListener = new v<Uri, j>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Logs onResourceReady and, if the callback is still pending, extracts a Bitmap
                // from r when it is an i or an n, reports it with the URI string through onSuccess
                // and then removes the callback.
                @Override
                public boolean a(j r, Uri model, boolean isFirstResource, boolean isFallback) {
                    if (PatchProxy.isSupport(new Object[]{r, model, new Byte(isFirstResource ? (byte) 1 : (byte) 0), new Byte(isFallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "109085369944964bb59a45cbb74fc694", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{r, model, new Byte(isFirstResource ? (byte) 1 : (byte) 0), new Byte(isFallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "109085369944964bb59a45cbb74fc694");
                    }
                    Logger2.debugFormat(MT_IMAGE_LOADER_TAG, "onResourceReady");
                    // A callback missing from the set has already been answered by another
                    // listener sharing it; e.g. one ImageCallback on two loads receives only the
                    // first result.
                    if (!loaderCallbacks.contains(restransform)) {
                        return true;
                    }
                    // bitmap stays null when r is neither i nor n, and onSuccess is still called
                    // with that null.
                    Bitmap bitmap = null;
                    if (r instanceof i) {
                        bitmap = ((i) r).b();
                    } else if (r instanceof n) {
                        bitmap = ((n) r).b();
                    }
                    restransform.onSuccess(model.toString(), bitmap);
                    loaderCallbacks.remove(restransform);
                    // Both listener methods return true on every path, including when nothing was
                    // reported.
                    return true;
                }

                @Override
                public boolean a(Exception e, Uri model, boolean isFirstResource) {
                    if (PatchProxy.isSupport(new Object[]{e, model, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7e02deba2dfa3d778a28e2f8f3339971", 4611686018427387904L)) {
                        return (boolean) PatchProxy.accessDispatch(new Object[]{e, model, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7e02deba2dfa3d778a28e2f8f3339971");
                    }
                    Logger2.debugFormat(MT_IMAGE_LOADER_TAG, "onException");
                    // This is the same pending check as on the success path, so a callback that
                    // was already answered gets no onError.
                    if (!loaderCallbacks.contains(restransform)) {
                        return true;
                    }
                    restransform.onError(model.toString());
                    loaderCallbacks.remove(restransform);
                    return true;
                }
            };
        }
        // The listener, null when there is no callback, and an anonymous k built around the view
        // are passed to createor; each override sets the view's scale type before delegating to
        // super.
        if (view instanceof ImageView) {
            final ImageView imageView = (ImageView) view;
            createor.a(loadingListener).a(
                new k(imageView) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void a(Drawable errorDrawable) {
                        if (PatchProxy.isSupport(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "7f1727fa25cb0ef4b4f72540b44136f0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{errorDrawable}, this, changeQuickRedirect, false, "7f1727fa25cb0ef4b4f72540b44136f0");
                            return;
                        }
                        // Both overrides that receive errorDrawable use the scale type
                        // applyScaleType picks for the placeholder, not the image's scaleType.
                        applyScaleType(imageView, placeholder, placeholderScaleType);
                        super.a(errorDrawable);
                    }

                    @Override
                    public void a(j resource, Picasso.LoadedFrom loadedFrom) {
                        if (PatchProxy.isSupport(new Object[]{resource, loadedFrom}, this, changeQuickRedirect, false, "ef09bbb1c815214092b5a41aa48114ca", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{resource, loadedFrom}, this, changeQuickRedirect, false, "ef09bbb1c815214092b5a41aa48114ca");
                            return;
                        }
                        // The resource path switches the view to the image's own scale type; it is
                        // set before super so it is already in place when the base handling runs.
                        imageView.setScaleType(Scale.toScaleType(scaleType));
                        super.a(resource, loadedFrom);
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        if (PatchProxy.isSupport(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, "3b3e67b0c5014138e3876c58a51fae50", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e, errorDrawable}, this, changeQuickRedirect, false, "3b3e67b0c5014138e3876c58a51fae50");
                            return;
                        }
                        applyScaleType(imageView, placeholder, placeholderScaleType);
                        super.a(e, errorDrawable);
                    }
                }
            );
        } else {
            // Without an ImageView, a load with a callback goes through createor with the listener
            // and DiskCacheStrategy.ALL, applied after any strategy taken from the options.
            if (loadingListener != null) {
                createor.a(loadingListener).a(DiskCacheStrategy.ALL).l();
            } else if (options.isCrossFade()) {
                picasso.a(uri).k();
            }
        }

    }

    /**
     * This overload neither stores a context nor creates loaderCallbacks; it calls c() on the
     * Picasso instance only on the main thread and does nothing on any other thread.
     */
    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f29342fcc4419a06e483aef5a3e6de4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f29342fcc4419a06e483aef5a3e6de4f");
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Picasso.h(context).c();
        }
    }

    /**
     * Returns the stored application context when the view is null or the device runs API 20
     * (KITKAT_WATCH) or lower, otherwise the view's own context; e.g. an API 19 device always gets
     * the application context.
     */
    private Context resolveContext(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b544b5a3960445632725bdf4680417a7", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b544b5a3960445632725bdf4680417a7");
        }
        if (view == null) {
            return context;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            return context;
        }
        return view.getContext();
    }

    /**
     * Picks FIT_XY for CornerDrawable and PlaceholderDrawable placeholders so they stretch to the
     * view, otherwise maps scaleType through Scale.toScaleType, then applies the result to
     * imageView.
     */
    private void applyScaleType(ImageView imageView, Drawable placeholder, int scaleType) {
        if (PatchProxy.isSupport(new Object[]{imageView, placeholder, new Integer(scaleType)}, this, changeQuickRedirect, false, "8f56b9c5d89b943d41779356a6c8c5dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageView, placeholder, new Integer(scaleType)}, this, changeQuickRedirect, false, "8f56b9c5d89b943d41779356a6c8c5dc");
            return;
        }
        ImageView.ScaleType type;
        if (placeholder instanceof CornerDrawable) {
            type = ImageView.ScaleType.FIT_XY;
        } else if (placeholder instanceof PlaceholderDrawable) {
            type = ImageView.ScaleType.FIT_XY;
        } else {
            type = Scale.toScaleType(scaleType);
        }
        imageView.setScaleType(type);
    }

}
