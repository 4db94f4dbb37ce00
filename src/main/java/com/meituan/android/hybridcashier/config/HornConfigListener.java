/*
 * Stateless singleton Horn callback: each onChanged forwards its success flag and result to
 * CashierConfig.applyConfig, which decides whether to apply it.
 */
package com.meituan.android.hybridcashier.config;

import com.meituan.android.common.horn.HornListener;

public final class HornConfigListener implements HornListener {

    private static final HornConfigListener INSTANCE = new HornConfigListener();

    public static HornListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onChanged(boolean success, String result) {

        CashierConfig.applyConfig(success, result);
    }
}
