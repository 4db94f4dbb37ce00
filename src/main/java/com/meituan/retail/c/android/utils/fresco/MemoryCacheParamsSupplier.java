package com.meituan.retail.c.android.utils.fresco;

import com.facebook.common.internal.h;
import com.facebook.imagepipeline.cache.s;

/**
 * Always supplies the same params object given at construction, passed through unchanged.
 */
public final class MemoryCacheParamsSupplier implements h {

    private final s cacheParams;

    public MemoryCacheParamsSupplier(s cacheParams) {
        this.cacheParams = cacheParams;
    }

    public static h of(s cacheParams) {
        return new MemoryCacheParamsSupplier(cacheParams);
    }

    @Override
    public Object b() {
        return FrescoInitializer.passThroughCacheParams(cacheParams);
    }
}
