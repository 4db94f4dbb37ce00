package com.meituan.android.yoda.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Bitmap helpers of the verification pages.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A copy of the bitmap drawn in one colour (its alpha kept); null for no bitmap. */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    /** The bitmap in one colour, as a drawable; null for no bitmap. */
    public static android.graphics.drawable.Drawable tint(Bitmap source, int color) {
        Bitmap tinted = tintBitmap(source, color);
        return tinted == null ? null : new android.graphics.drawable.BitmapDrawable(android.content.res.Resources.getSystem(), tinted);
    }

    /** The drawable drawn into a bitmap of its own size (1x1 when it has none). */
    public static Bitmap toBitmap(android.graphics.drawable.Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static java.util.concurrent.ExecutorService loader;

    /** Starts the image loader of a page. */
    public static synchronized void init() {
        if (loader == null) {
            loader = com.sankuai.android.jarvis.Jarvis.a("yoda-image");
        }
    }

    /** Stops the image loader; loads still running are dropped. */
    public static synchronized void release() {
        if (loader != null) {
            loader.shutdownNow();
            loader = null;
        }
    }

    /** Loads the picture at the url (as the server gave it) into the view, if the view is still there. */
    public static synchronized void loadImage(final String url, final java.lang.ref.WeakReference<android.widget.ImageView> target) {
        if (android.text.TextUtils.isEmpty(url) || target == null || target.get() == null) {
            return;
        }
        init();
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        loader.execute(() -> {
            Bitmap bitmap = null;
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                bitmap = android.graphics.BitmapFactory.decodeStream(in);
            } catch (java.io.IOException e) {
                return;
            }
            final Bitmap loaded = bitmap;
            main.post(() -> {
                android.widget.ImageView view = target.get();
                if (view != null && loaded != null) {
                    view.setImageBitmap(loaded);
                }
            });
        });
    }
}
