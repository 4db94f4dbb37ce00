package com.meituan.retail.c.android.utils.fresco;

/**
 * Fresco 的内存配置类
 */

public class ImageMemoryConfig {
    /**
     * Cast to int, then a shift by two keeps a quarter, so a 256 MB heap gives 64 MB.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    // Use 1/4 of the available memory for this memory cache.
    public static final int cacheSize = maxMemory >> 2;
}
