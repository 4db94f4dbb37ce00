/*
 * Fresco Supplier that holds one fixed MemoryCacheParams. Each get passes it through
 * FrescoInitializer.passThroughCacheParams, which returns it unchanged. of is a static factory.
 */
package com.meituan.retail.c.android.utils.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private final MemoryCacheParams cacheParams;

    public MemoryCacheParamsSupplier(MemoryCacheParams cacheParams) {
        this.cacheParams = cacheParams;
    }

    public static Supplier<MemoryCacheParams> of(MemoryCacheParams cacheParams) {
        return new MemoryCacheParamsSupplier(cacheParams);
    }

    @Override
    public MemoryCacheParams get() {
        // Returns the same params object on every call.
        return FrescoInitializer.passThroughCacheParams(cacheParams);
    }
}
