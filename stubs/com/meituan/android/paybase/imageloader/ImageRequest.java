// Stand-in for an image request of the pay SDK's loader: no image is fetched from the network here,
// so a target gets the error image (else the placeholder), and a callback hears that loading failed;
// a local file (an absolute path) is decoded and shown.
package com.meituan.android.paybase.imageloader;

import android.widget.ImageView;

public class ImageRequest {
    private final String url;
    private int placeholder;
    private int error;

    public ImageRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public ImageRequest placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        error = resId;
        return this;
    }

    private int targetWidth;
    private int targetHeight;

    public ImageRequest config(android.graphics.Bitmap.Config config) {
        return this;
    }

    /** A local file is shown at this size. */
    public ImageRequest resize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    public ImageRequest centerInside() {
        return this;
    }

    public void into(ImageView view) {
        if (view == null) {
            return;
        }
        if (url != null && url.startsWith("/") && new java.io.File(url).isFile()) {
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(url);
            if (bitmap != null) {
                if (targetWidth > 0 && targetHeight > 0) {
                    bitmap = android.graphics.Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                }
                view.setImageBitmap(bitmap);
                return;
            }
        }
        int res = error != 0 ? error : placeholder;
        if (res != 0) {
            view.setImageResource(res);
        }
    }

    public void into(ImageCallback callback) {
        if (callback != null) {
            callback.onLoadFailed();
        }
    }
}
