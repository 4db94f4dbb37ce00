/*
 * Loads favorite thumbnails into ImageViews through Picasso and rewrites image URLs. loadImage and
 * loadImageCached fill in defaults and reach loadImageWithOptions. That method asks SettingManager
 * whether the network may be used, then starts an ImageLoadTask. The task configures the request
 * from its fields and passes itself along with the view. On failure it becomes the view's touch
 * listener, so a tap retries with the network allowed; on success it removes itself.
 * resizeImageUrl, getThumbnailUrl and toWebpUrl only transform URL strings.
 */
package com.sankuai.android.favorite.rx.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.favorite.R;
import com.sankuai.android.favorite.rx.setting.SettingManager;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.e;
import com.squareup.picasso.u;

import java.lang.ref.WeakReference;

public class ImageUtils {
    /**
     * When PatchProxy.isSupport accepts a method's arguments with this field,
     * PatchProxy.accessDispatch gives the result and the method's own code is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One load attempt bound to a view; the same object acts as that view's tap-to-retry listener.
     */
    public static class ImageLoadTask implements View.OnTouchListener, e {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean centerCrop;
        public Drawable errorDrawable;
        /**
         * Weak, so once the view is collected, later loads and completion calls do nothing instead
         * of the task keeping the view alive.
         */
        public WeakReference<ImageView> imageViewRef;
        public boolean noFade;
        public boolean offlineCache;
        public Picasso picasso;
        public int placeholderRes;
        public int resizeSize;
        public int targetHeight;
        /**
         * targetWidth and targetHeight stay 0 after construction, so sizing by them happens only
         * when a caller sets both to positive values.
         */
        public int targetWidth;
        /**
         * Set when a retry tap starts a load and cleared by either completion method, so further
         * taps are ignored while a retry is pending.
         */
        public boolean touchInProgress;
        public String url;

        private ImageLoadTask(ImageView imageView, Picasso picasso, String url, int placeholderRes, boolean centerCrop, boolean offlineCache) {
            // Delegates with resizeSize -1, so no square sizing, and noFade false. Because
            // this(...) must come first, the patch check below runs only after the full
            // constructor has filled the fields.
            this(imageView, picasso, url, placeholderRes, centerCrop, offlineCache, -1, false);
            Object[] args = {imageView, picasso, url, Integer.valueOf(placeholderRes), Byte.valueOf(centerCrop ? (byte) 1 : (byte) 0), Byte.valueOf(offlineCache ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "9f29d6cb7d8e22dae6c599bde822c6b5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "9f29d6cb7d8e22dae6c599bde822c6b5");
            }
        }

        public ImageLoadTask(ImageView imageView, Picasso picasso, String url, int placeholderRes, boolean centerCrop, boolean offlineCache, int resizeSize, boolean noFade) {
            Object[] args = {imageView, picasso, url, Integer.valueOf(placeholderRes), Byte.valueOf(centerCrop ? (byte) 1 : (byte) 0), Byte.valueOf(offlineCache ? (byte) 1 : (byte) 0), Integer.valueOf(resizeSize), Byte.valueOf(noFade ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "013592110882b8e7a367c6ad3d619707", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "013592110882b8e7a367c6ad3d619707");
                return;
            }
            this.imageViewRef = new WeakReference<>(imageView);
            this.picasso = picasso;
            this.url = url;
            this.placeholderRes = placeholderRes;
            this.centerCrop = centerCrop;
            this.offlineCache = offlineCache;
            this.noFade = noFade;
            this.resizeSize = resizeSize;
            // errorDrawable starts null and is consulted only when placeholderRes is 0.
            this.errorDrawable = null;
        }

        public void load() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "0c895e5ff23963ae15e63f08213a8291", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "0c895e5ff23963ae15e63f08213a8291");
            } else {
                // The first attempt passes false, so a task created with offlineCache stays off
                // the network until the user taps.
                loadIntoView(false);
            }
        }

        public void loadIntoView(boolean allowNetwork) {
            Object[] args = {Byte.valueOf(allowNetwork ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "8b84a8d4afaeecda1a53dbd3ec765c8d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "8b84a8d4afaeecda1a53dbd3ec765c8d");
                return;
            }
            // Nothing to do once the view has been collected.
            ImageView imageView = this.imageViewRef.get();
            if (imageView == null) {
                return;
            }
            u request = this.picasso.c(this.url);
            // allowNetwork true, as passed from onTouch, skips NetworkPolicy.OFFLINE even for
            // cache-only tasks.
            if (this.offlineCache && !allowNetwork) {
                request.a(NetworkPolicy.OFFLINE, new NetworkPolicy[0]);
            }
            if (this.noFade) {
                request.d();
            }
            // resizeSize and the target pair are independent. With resizeSize 100 and targets 200
            // by 120, both size calls are made, the square one first.
            if (this.resizeSize > 0) {
                request.a(this.resizeSize, this.resizeSize);
            }
            if (this.targetWidth > 0 && this.targetHeight > 0) {
                request.a(this.targetWidth, this.targetHeight);
            }
            if (this.centerCrop) {
                request.g();
            }
            // A non-zero placeholderRes takes precedence; errorDrawable is used only when no
            // resource is given.
            if (this.placeholderRes != 0) {
                request.a(this.placeholderRes);
            } else if (this.errorDrawable != null) {
                request.a(this.errorDrawable);
            }
            // This thumbnail drawable is applied on every load, whatever the options.
            request.b(R.drawable.favorite_list_thumbnail_none_m);
            // Passing the task itself links this load to a() and b() below.
            request.a(imageView, this);
        }

        // Image loaded: no tap-to-reload needed.
        @Override
        public void a() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "132e05a2ae85094fe632eb3487176078", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "132e05a2ae85094fe632eb3487176078");
                return;
            }
            ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                imageView.setOnTouchListener(null);
            }
            // Clearing the flag lets a tap after some later failure be handled.
            this.touchInProgress = false;
        }

        // Load failed: a tap on the view loads it again.
        @Override
        public void b() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "15d575993a631245647159d3e9ecdffb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "15d575993a631245647159d3e9ecdffb");
                return;
            }
            ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                // This is how a cache-only task gets a network attempt after its offline load
                // fails.
                imageView.setOnTouchListener(this);
            }
            // Reset even when a retry itself fails, so the user can tap again.
            this.touchInProgress = false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Object[] args = {view, motionEvent};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "ed5678f0acf9035710c60def79697427", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "ed5678f0acf9035710c60def79697427")).booleanValue();
            }
            // Only a down event starts a retry, and only when none is pending; other events and
            // repeated taps return false and pass on to the view. Returning true after starting a
            // retry consumes the down event.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN || this.touchInProgress) {
                return false;
            }
            this.touchInProgress = true;
            loadIntoView(true);
            return true;
        }
    }

    public static String resizeImageUrl(String url, String sizeSegment) {
        Object[] args = {url, sizeSegment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Every "/w.h/" in the url becomes sizeSegment before the webp step; an empty or null url
        // gives "" and skips both steps.
        return PatchProxy.isSupport(args, null, redirect, true, "624febaeae373d868434f84d31658296", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, null, redirect, true, "624febaeae373d868434f84d31658296") : TextUtils.isEmpty(url) ? "" : toWebpUrl(url.replace("/w.h/", sizeSegment));
    }

    public static String getThumbnailUrl(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, true, "d05cd002c82db30336f133e3f6b59f7d", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, null, redirect, true, "d05cd002c82db30336f133e3f6b59f7d") : resizeImageUrl(url, "/200.120/");
    }

    public static String toWebpUrl(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6da33390471b39a678bbe579cba214de", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "6da33390471b39a678bbe579cba214de");
        }
        // Below API 17, and on one device model, the url is returned untouched, so there a null or
        // empty url comes back as given rather than as "".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return url;
        }
        if ("Nokia_X".equals(Build.MODEL)) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The lowercase comparison means "x.WEBP" also counts, so no second suffix is added.
        if (url.toLowerCase().endsWith(".webp")) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        // Only hosts containing one of the two image-server names gain ".webp"; a url with no
        // parseable host, or with any other host, is returned as given.
        return (TextUtils.isEmpty(host) || !(host.contains("p0.images.example") || host.contains("p1.images.example"))) ? url : url + ".webp";
    }

    public static void loadImage(Context context, Picasso picasso, String url, int placeholderRes, ImageView imageView) {
        Object[] args = {context, picasso, url, Integer.valueOf(placeholderRes), imageView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d6db09be813dea7e5ea77e260c8a66d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "d6db09be813dea7e5ea77e260c8a66d9");
        } else {
            loadImageCached(context, picasso, url, placeholderRes, imageView, true);
        }
    }

    public static void loadImageCached(Context context, Picasso picasso, String url, int placeholderRes, ImageView imageView, boolean centerCrop) {
        Object[] args = {context, picasso, url, Integer.valueOf(placeholderRes), imageView, Byte.valueOf(centerCrop ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8954d9ce2cbb72277827e332530d1f14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "8954d9ce2cbb72277827e332530d1f14");
        } else {
            // forceLoad defaults to false, so the no-picture setting applies.
            loadImageWithOptions(context, picasso, url, placeholderRes, imageView, centerCrop, false);
        }
    }

    public static void loadImageWithOptions(Context context, Picasso picasso, String url, int placeholderRes, ImageView imageView, boolean centerCrop, boolean forceLoad) {
        Object[] args = {context, picasso, url, Integer.valueOf(placeholderRes), imageView, Byte.valueOf(centerCrop ? (byte) 1 : (byte) 0), Byte.valueOf(forceLoad ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ab752b899eb6a30f6c6786770676d9a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "ab752b899eb6a30f6c6786770676d9a3");
            return;
        }
        // These two steps run before the empty-url check, so they also run for an empty url.
        picasso.a(imageView);
        imageView.setTag(R.id.load_image_flag, null);
        // With an empty url the placeholder is shown if one is given; otherwise no image is set
        // here, and in neither case is a task created.
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) {
                imageView.setImageResource(placeholderRes);
                return;
            }
            return;
        }
        boolean shouldLoadPicture = SettingManager.getInstance(context).shouldLoadPicture();
        // Unless forced, pictures that may not be loaded come from the cache only until tapped.
        boolean cacheOnly = !forceLoad && !shouldLoadPicture;
        // Worked case: no-picture mode on, no Wi-Fi and forceLoad false give shouldLoadPicture
        // false and cacheOnly true, so the first load is offline only. On Wi-Fi, or with forceLoad
        // true, cacheOnly is false and OFFLINE is never applied.
        new ImageLoadTask(imageView, picasso, url, placeholderRes, centerCrop, cacheOnly).load();
    }
}
