/*
 * Dispatches image loading to one registered loader, with a shared instance available from
 * getInstance. init(Context, ImageLoaderConfig) must run first: it adopts the config's loaders,
 * initializes each one and picks the default key. Later calls forward only to that default loader.
 * Static helpers choose between optional values.
 */
package com.meituan.retail.c.android.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.meituan.retail.c.android.image.options.ImageOptions;
import com.meituan.retail.common.android.utils.Logger2;

public class ImageLoaderManager implements ImageLoader {
    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    private SparseArray<ImageLoader> loaders;

    private int defaultLoaderKey;

    public ImageLoaderManager() {
        loaders = new SparseArray<>();
    }

    @Override
    public void init(Context context, ImageLoaderConfig config) {
        this.loaders = config.getLoaders();
        for (int i = 0; i < loaders.size(); i++) {
            int key = loaders.keyAt(i);
            ImageLoader loader = loaders.get(key);
            if (loader != null) {
                loader.init(context, config);
                // SparseArray orders keys ascending, so the smallest key becomes the default, e.g.
                // keys {2, 5} give 2; if that loader is null, the default key is left unset.
                if (i == 0) {
                    defaultLoaderKey = key;
                    Logger2.info("ImageLoader", "defaultLoaderKey: " + defaultLoaderKey);
                }
            }
        }
    }

    @Override
    public void init(Context context) {
        if (getLoader(defaultLoaderKey) != null) {
            getLoader(defaultLoaderKey).init(context);
        }
    }

    @Override
    public void loadImage(@NonNull ImageOptions options) {
        // The request is dropped without notice when no loader exists under the default key.
        if (getLoader(defaultLoaderKey) != null) {
            getLoader(defaultLoaderKey).loadImage(options);
        }
    }

    private ImageLoader getLoader(int key) {
        return loaders.get(key);
    }


    public static <T> T coalesce(T a, T b) {
        return coalesce(a, b, null);
    }

    /**
     * b wins over a, and c is used only if both are null, e.g. (x, null, z) gives x.
     */
    public static <T> T coalesce(T a, T b, T c) {
        if (a == null && b == null) {
            return c;
        } else return b == null ? a : b;
    }

    public static float floatOrDefault(float value, float defaultValue) {
        // Returns value only when defaultValue is 0f, e.g. (2f, 0f) gives 2f and (2f, 3f) gives
        // 3f.
        if (defaultValue == 0f) {
            return value;
        } else {
            return defaultValue;
        }
    }

    /**
     * Here -1 means unset and v is preferred, e.g. (5, 7, 9) gives 7 and (5, -1, 9) gives 5.
     */
    public static int selectInt(int value, int v, int vDefault) {
        if (value == -1 && v == -1) {
            //都为默认值，则选用默认
            return vDefault;
        } else if (v == -1) {
            //v 为 -1 时选用 value
            return value;
        } else {
            return v;
        }
    }

}
