package com.meituan.retail.c.android.utils.fresco;

import android.content.Context;

import com.facebook.imagepipeline.cache.s;
import com.facebook.imagepipeline.core.h;
import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.meituan.retail.c.android.AppDelegate;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Fresco 库初始化
 */
public class FrescoInitializer {

    /**
     * An instance of the configured image pipeline
     */
    private static h imagePipeline;

    /**
     * 获取 ImagePipeline 的实例
     */
    public static h getImagePipeline(Context context) {
        // The pipeline is built on the first call only. Later calls return it and ignore the
        // context passed in.
        if (imagePipeline == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The traffic hook must be attached before build so the client it produces is covered.
            OkHttpTrafficHook.attach(builder);
            h.a pipelineBuilder = com.facebook.imagepipeline.backends.okhttp3.a.a(context, builder.build());

            configureDiskCache(pipelineBuilder, context);

            configureListeners(pipelineBuilder, context);

            enableDownsampling(pipelineBuilder);

            imagePipeline = pipelineBuilder.a();
        }
        return imagePipeline;
    }

    private static void configureDiskCache(h.a pipelineBuilder, Context context) {

        // Two of the limits are a quarter of the heap, and the rest are left at Integer.MAX_VALUE.
        s cacheParams = new s(
                ImageMemoryConfig.cacheSize,
                Integer.MAX_VALUE,
                ImageMemoryConfig.cacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE
        );

        pipelineBuilder.a(MemoryCacheParamsSupplier.of(cacheParams));

        // 配置 ImagePipeline 的 Disk cache
        com.facebook.cache.disk.b diskCacheConfig = com.facebook.cache.disk.b
                .a(context)
                .a(context.getApplicationContext().getCacheDir())
                .a("retail_imagepipeline_cache")
                .a(83886080L) // 80 MB
                .a();

        // The disk cache lives in the app cache dir under retail_imagepipeline_cache, capped at 80
        // MB (83886080 bytes).
        pipelineBuilder.a(diskCacheConfig);
    }

    private static void configureListeners(h.a pipelineBuilder, Context context) {
        // Request listeners and verbose logging are added only in debug builds.
        if (!AppDelegate.getInstance().isDebug()) {
            return;
        }

        Set<com.facebook.imagepipeline.listener.c> listeners = new HashSet<>();
        listeners.add(new com.facebook.imagepipeline.listener.d());
        // The application context is passed so the listener holds no activity.
        listeners.add(new ImageMonitorListener(context.getApplicationContext()));
        pipelineBuilder.a(listeners);

        com.facebook.common.logging.a.b(2);
    }

    private static void enableDownsampling(h.a pipelineBuilder) {
        pipelineBuilder.a(true);
    }

    /**
     * Returns the memory cache parameters unchanged.
     */
    public static s passThroughCacheParams(s in) {
        return in;
    }
}
