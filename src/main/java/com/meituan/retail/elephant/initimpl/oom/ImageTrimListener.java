/*
 * Adapts OomInitTask's image trimming to the memory-usage callback, so each heap sample the
 * monitor takes is forwarded along with the stored application.
 */
package com.meituan.retail.elephant.initimpl.oom;

import android.app.Application;

public final class ImageTrimListener implements MemoryUsageListener {
    private final Application application;

    public ImageTrimListener(Application application) {
        this.application = application;
    }

    public static MemoryUsageListener create(Application application) {
        return new ImageTrimListener(application);
    }

    @Override
    public void onMemoryUsage(float memoryUsage) {
        OomInitTask.trimImages(application, memoryUsage);
    }
}
