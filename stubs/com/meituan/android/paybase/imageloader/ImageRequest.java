// Stand-in for an image request of the pay SDK's loader: no image is fetched from the network here,
// so a target gets the error image (else the placeholder), and a callback hears that loading failed.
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

    public void into(ImageView view) {
        if (view == null) {
            return;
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
