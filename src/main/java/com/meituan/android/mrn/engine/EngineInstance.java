package com.meituan.android.mrn.engine;

import com.facebook.react.ReactInstanceManager;
import com.meituan.android.mrn.container.MRNContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One React Native engine of the MRN container: the instance manager that runs a bundle, the
 * bundles it has loaded and the pages (containers) that use it.
 */
public class EngineInstance {

    private static final AtomicInteger IDS = new AtomicInteger();
    /** How long an engine no page uses is kept before it is recycled, in ms. */
    private static volatile int recycleTimeOut = 5 * 60 * 1000;

    private final ReactInstanceManager reactInstanceManager;
    private final String id = String.valueOf(IDS.incrementAndGet());
    private final List<MRNContainer> containers = new ArrayList<>();

    public MRNInstanceState status = MRNInstanceState.READY;
    /** How the engine came about: 0 set up ahead, 1 new, 2 reused, 3 preloaded for a business, 4 deep-preloaded. */
    public int type = 1;
    public MRNBundle bundle;
    public MRNBundle mrnBase;
    public String currentBundleName;
    public String currentModuleName;
    public long latestUsedTime;
    public boolean useFakeApp;
    public long startInitTime = System.currentTimeMillis();
    public int retryCount;

    public EngineInstance(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public String getId() {
        return id;
    }

    public String getEngineId() {
        return id;
    }

    public boolean isDevSupportEnabled() {
        return reactInstanceManager != null && reactInstanceManager.getDevSupportManager() != null
                && reactInstanceManager.getDevSupportManager().getDevSupportEnabled();
    }

    public boolean isDeveloperSupport() {
        return isDevSupportEnabled();
    }

    /** A page starts using the engine. */
    public synchronized void addContainer(MRNContainer container) {
        containers.add(container);
        status = MRNInstanceState.USED;
        latestUsedTime = System.currentTimeMillis();
    }

    /** A page stops using the engine; with no page left it is ready for another. */
    public synchronized void removeContainer(MRNContainer container) {
        containers.remove(container);
        latestUsedTime = System.currentTimeMillis();
        if (containers.isEmpty() && status == MRNInstanceState.USED) {
            status = MRNInstanceState.READY;
        }
    }

    /** The page at {@code index} in the order they came, or null. */
    public synchronized MRNContainer getContainer(int index) {
        return index >= 0 && index < containers.size() ? containers.get(index) : null;
    }

    public synchronized int getReferenceCount() {
        return containers.size();
    }

    /** Ends the engine: its instance manager is destroyed and it leaves the registry and the pool. */
    public void destroy() {
        synchronized (this) {
            status = MRNInstanceState.DESTROYED;
            containers.clear();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.destroy();
        }
        EngineRegistry.getInstance().unregister(this);
        EnginePool.getInstance().getEngineQueue().remove(this);
    }

    public static void setRecycleTimeOut(int time) {
        if (time < 0) {
            throw new IllegalArgumentException("recycle timeout < 0: " + time);
        }
        recycleTimeOut = time;
    }

    public static int getRecycleTimeOut() {
        return recycleTimeOut;
    }
}
