package com.meituan.retail.c.android.model.abtest;

import com.meituan.retail.android.base.uuid.UuidProvider;

/**
 * A UUID load listener that refreshes all registered A/B test strategies.
 */
public final class UuidLoadListener implements UuidProvider.LoadCallback {

    /**
     * A single shared instance is reused for every uuid load.
     */
    private static final UuidLoadListener instance = new UuidLoadListener();

    public static UuidProvider.LoadCallback getInstance() {
        return instance;
    }

    @Override
    public void onLoadComplete(String uuid) {
        // Runs on the loader's callback thread; the actual request is posted to the main
        // scheduler.
        ABTestManager.scheduleStrategyRequest(uuid);
    }
}
