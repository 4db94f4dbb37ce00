/*
 * Startup task that builds an image loader configuration with a Picasso-backed loader and passes
 * it, together with the application, to the image loader manager.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.image.ImageLoaderConfig;
import com.meituan.retail.c.android.image.ImageLoaderManager;
import com.meituan.retail.c.android.image.picasso.PicassoImageLoader;
import com.meituan.retail.elephant.initimpl.InitTask;

public class ImageLoaderInitTask extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        ImageLoaderConfig config = new ImageLoaderConfig.Builder()
                .registerLoader(1, new PicassoImageLoader())
                .build();
        ImageLoaderManager.getInstance().init(application, config);
    }

    @Override
    public String getName() {
        return "ImageLoader";
    }
}
