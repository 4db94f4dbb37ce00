/*
 * Holds bitmaps in one process-wide LRU cache keyed by string and sized in bytes from each
 * bitmap's byte count. init sizes the cache from the device memory class once. If init was never
 * called, the first put2 or get2 builds a 10 MB cache instead. get2 drops entries whose bitmap was
 * recycled and returns null for them.
 */
package com.dianping.imagemanager.utils.downloadphoto;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmap 内存缓存（LRU），容量按 Bitmap 的字节数计算。
 */
public class BitmapMemoryCache {


    /**
     * Set only by createCache; init and getCache check it to decide whether a cache still has to
     * be built.
     */
    private boolean initialized;

    private LruCache<String, Bitmap> memoryCache;

    private BitmapMemoryCache() {
        initialized = false;
    }

    public static class SingletonHolder {
        public static final BitmapMemoryCache INSTANCE =
                new BitmapMemoryCache();
    }

    public static BitmapMemoryCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only the first successful call sizes the cache; later calls keep the existing cache and its
     * limit.
     */
    public void init(Context context) {

        if (!initialized) {
            try {
                // For a memory class of 128, the shift gives 128 << 16 = 8,388,608 bytes, an 8 MB
                // cache.
                ActivityManager manager = (ActivityManager) context.getSystemService(Context
                        .ACTIVITY_SERVICE);
                // 内存级别(MB) << 16，即应用可用内存的 1/16
                createCache((manager.getMemoryClass()) << 16);
            } catch (Throwable e) {
                // Any failure, such as a null context or a missing service, falls back to a fixed
                // 10 MB cache.
                createCache(10 * 1024 * 1024);
            }
        }
    }

    private void createCache(int maxsize) {
        memoryCache = new LruCache<String, Bitmap>(maxsize) {
            @Override
            protected int sizeOf(String s, Bitmap bitmap) {
                return sizeOfBitmap(s, bitmap);
            }

            public int sizeOfBitmap(String s, Bitmap bitmap) {
                return bitmap != null ? bitmap.getByteCount() : 0;
            }
        };
        initialized = true;
    }

    /**
     * Lazily builds the 10 MB fallback when init was skipped, so put2 and get2 never work on a
     * missing cache.
     */
    private LruCache<String, Bitmap> getCache() {
        if (!initialized || memoryCache == null) {
            createCache(10 * 1024 * 1024);
        }
        return memoryCache;
    }


    /**
     * Returns false only for a null key. Otherwise the value replaces any earlier entry for that
     * key and may evict the least recently used entries to stay within the byte limit.
     */
    public boolean put2(String key, Bitmap value) {
        if (key == null)
            return false;
        getCache().put(key, value);
        return true;
    }


    public Bitmap get2(String key) {
        if (key == null)
            return null;
        Bitmap bitmap = getCache().get(key);
        if (bitmap != null) {
            // A recycled bitmap can no longer be drawn, so the stale entry is removed and the
            // lookup is reported as a miss.
            if (bitmap.isRecycled()) {
                getCache().remove(key);
                return null;
            }
        }
        return bitmap;
    }
}
