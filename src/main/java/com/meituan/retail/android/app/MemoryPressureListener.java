/*
 * Singleton memory usage listener that HomePageCreator.attach registers with OomMonitor; each
 * reading it receives is passed unchanged to HomePageCreator.trimMemory, which clears Fresco
 * memory caches at 0.8 or above.
 */
package com.meituan.retail.android.app;

import com.meituan.retail.elephant.initimpl.oom.MemoryUsageListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MemoryPressureListener implements MemoryUsageListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created eagerly, so every getInstance call returns this same listener.
     */
    private static final MemoryPressureListener INSTANCE = new MemoryPressureListener();

    public static MemoryUsageListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onMemoryUsage(final float usage) {
        Object[] args = {new Float(usage)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b203882197243b39e90836eb88a06d1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b203882197243b39e90836eb88a06d1b");
            return;
        }
        HomePageCreator.trimMemory(usage);
    }
}
