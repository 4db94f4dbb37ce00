// Stand-in for the pay SDK's image-loader interface (com.meituan.android.paybase.imageloader.a),
// which the host implements over its image library.
package com.meituan.android.paybase.imageloader;

public interface a {
    ImageRequest load(String url);

    /** A request for an image of the app's own resources. */
    default ImageRequest load(int resId) {
        return new ImageRequest(null).placeholder(resId);
    }
}
