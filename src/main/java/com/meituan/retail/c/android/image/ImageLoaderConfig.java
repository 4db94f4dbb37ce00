/*
 * Holds image loaders under integer keys plus a memory cache size; the nested Builder collects
 * them, and build() hands over its own array.
 */
package com.meituan.retail.c.android.image;

import android.util.SparseArray;

public class ImageLoaderConfig {
    private SparseArray<ImageLoader> loaders;
    private long memoryCacheSize;

    private ImageLoaderConfig(Builder builder) {
        loaders = builder.loaders;
        memoryCacheSize = builder.memoryCacheSize;
    }


    public SparseArray<ImageLoader> getLoaders() {
        return loaders;
    }

    public static class Builder {
        private SparseArray<ImageLoader> loaders;
        private long memoryCacheSize;

        public Builder() {
            // The default cache size is 40 MiB (41,943,040 bytes).
            this.memoryCacheSize = 40 * 1024 * 1024;
            this.loaders = new SparseArray<>();
        }

        public Builder registerLoader(int key, ImageLoader loader) {
            // If a key is registered twice, only the later loader is kept.
            this.loaders.put(key, loader);
            return this;
        }

        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }
    }
}
