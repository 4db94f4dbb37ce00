/*
 * Lazily builds a single Fresco ImagePipelineConfig and keeps it in a static field. The first call
 * creates an OkHttp client with the traffic hook attached, then applies the memory and disk
 * caches, debug-only request listeners and downsampling, in that order, before building. Later
 * calls return the cached config.
 */
package com.meituan.retail.c.android.utils.fresco;

import android.content.Context;

import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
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
    private static ImagePipelineConfig imagePipeline;

    /**
     * 获取 ImagePipeline 的实例
     */
    public static ImagePipelineConfig getImagePipeline(Context context) {
        // Once the config is built, later calls return it and ignore their context argument.
        if (imagePipeline == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The hook must be attached before builder.build(), so that the client handed to
            // Fresco already carries it.
            OkHttpTrafficHook.attach(builder);
            ImagePipelineConfig.Builder pipelineBuilder = com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory.newBuilder(context, builder.build());

            configureDiskCache(pipelineBuilder, context);

            configureListeners(pipelineBuilder, context);

            enableDownsampling(pipelineBuilder);

            imagePipeline = pipelineBuilder.build();
        }
        return imagePipeline;
    }

    private static void configureDiskCache(ImagePipelineConfig.Builder pipelineBuilder, Context context) {

        // Fresco's argument order is: max cache bytes, max entries, eviction-queue bytes,
        // eviction-queue entries, max single-entry bytes. Both byte caps are a quarter of the heap
        // (for example, 64 MB on a 256 MB heap), and the other limits are unbounded.
        MemoryCacheParams cacheParams = new MemoryCacheParams(
                ImageMemoryConfig.cacheSize,
                Integer.MAX_VALUE,
                ImageMemoryConfig.cacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE
        );

        // Fresco reads the cache limits through this supplier, which hands back these same params
        // every time.
        pipelineBuilder.setBitmapMemoryCacheParamsSupplier(MemoryCacheParamsSupplier.of(cacheParams));

        // 配置 ImagePipeline 的 Disk cache
        com.facebook.cache.disk.DiskCacheConfig diskCacheConfig = com.facebook.cache.disk.DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("retail_imagepipeline_cache")
                .setMaxCacheSize(83886080L) // 80 MB
                .build();

        pipelineBuilder.setMainDiskCacheConfig(diskCacheConfig);
    }

    private static void configureListeners(ImagePipelineConfig.Builder pipelineBuilder, Context context) {
        // Release builds return here, so they get no request listeners and no change to the
        // logging level.
        if (!AppDelegate.isDebug()) {
            return;
        }

        Set<com.facebook.imagepipeline.listener.RequestListener> listeners = new HashSet<>();
        listeners.add(new com.facebook.imagepipeline.listener.RequestLoggingListener());
        listeners.add(new ImageMonitorListener(context.getApplicationContext()));
        pipelineBuilder.setRequestListeners(listeners);

        // Level 2 matches android.util.Log.VERBOSE, so Fresco logs everything in debug builds.
        com.facebook.common.logging.FLog.setMinimumLoggingLevel(2);
    }

    private static void enableDownsampling(ImagePipelineConfig.Builder pipelineBuilder) {
        // Lets Fresco decode large images at a reduced size when a resize is requested, instead of
        // decoding at full size first.
        pipelineBuilder.setDownsampleEnabled(true);
    }

    /**
     * Returns the memory cache parameters unchanged.
     */
    public static MemoryCacheParams passThroughCacheParams(MemoryCacheParams in) {
        // Identity function; MemoryCacheParamsSupplier.get routes every supply through it.
        return in;
    }
}
