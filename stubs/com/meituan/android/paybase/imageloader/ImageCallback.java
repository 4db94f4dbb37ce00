// Stand-in for the pay SDK's image-load callback (com.meituan.android.paybase.imageloader).
package com.meituan.android.paybase.imageloader;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onLoadSuccess(Bitmap bitmap);

    void onLoadFailed();
}
