/*
 * Runnable that refreshes every registered A/B test key for the uuid captured at construction,
 * through ABTestManager.refreshAllStrategiesForUuid.
 */
package com.meituan.retail.c.android.model.abtest;

public final class StrategyRefreshTask implements Runnable {
    private final String uuid;

    public StrategyRefreshTask(String uuid) {
        this.uuid = uuid;
    }

    public static Runnable create(String uuid) {
        return new StrategyRefreshTask(uuid);
    }

    @Override
    public void run() {
        ABTestManager.refreshAllStrategiesForUuid(uuid);
    }
}
