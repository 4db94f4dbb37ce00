package com.meituan.android.base.abtestsupport;

import android.content.Context;

import com.meituan.retail.c.android.model.abtest.ABTestManager;

/**
 * Wires the developer A/B screen to the app's A/B test results.
 */
public final class AbTestConfigHelper {

    private AbTestConfigHelper() {
    }

    /** Reads each key's strategy as the app last received it (null when it has none). */
    public static AbTestValueProvider createValueProvider(Context context) {
        return new AbTestValueProvider() {
            @Override
            public String getValue(String key) {
                return ABTestManager.sKeyStrategyMap.get(key);
            }
        };
    }
}
