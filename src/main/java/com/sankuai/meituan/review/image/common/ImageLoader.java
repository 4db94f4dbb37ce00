package com.sankuai.meituan.review.image.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * Loads the thumbnails of the image-picking grid: made with the screen's context and the largest
 * thumbnail side in pixels, and showing its default image until a picture is loaded.
 */
public class ImageLoader {

    private final Context context;
    private final int maxSize;
    @DrawableRes
    private int defaultImage;

    public ImageLoader(Context context, int maxSize) {
        this.context = context.getApplicationContext();
        this.maxSize = maxSize;
    }

    /** Sets the drawable shown before a picture is loaded and where one cannot be loaded. */
    public void b(@DrawableRes int defaultImage) {
        this.defaultImage = defaultImage;
    }

    /** Shows the picture at a file uri, sampled down to maxSize, or the default image. */
    public void a(ImageView view, Uri uri) {
        Bitmap bitmap = null;
        if (uri != null && uri.getPath() != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(uri.getPath(), options);
            int sample = 1;
            while (maxSize > 0 && (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (defaultImage != 0) {
            view.setImageResource(defaultImage);
        } else {
            view.setImageDrawable(null);
        }
    }
}
