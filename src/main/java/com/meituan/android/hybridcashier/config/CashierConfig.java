package com.meituan.android.hybridcashier.config;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.HornManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.hybridcashier.CashierStats;

import java.util.HashMap;
import java.util.Map;

public class CashierConfig {

    private String cacheKey;

    private CashierConfig() {
        cacheKey = "hybrid_cashier_configurations";
    }

    /**
     * Sends the order source and network type as parameters so the fetched configuration can
     * depend on them; results arrive through HornConfigListener.
     */
    public void uploadEnvironment(Context context) {

        CashierStats.reportPageEvent("b_pay_iybxkjn3_mv", this, null);

        Map<String, Object> argument = new HashMap<>(8);
        argument.put("hybrid_user_id", CashierConfigManager.getNeoOrderSource());
        argument.put("hybrid_net_type", AppUtil.getNetWorkType(context));
        HornManager.fetchConfigWithParams(cacheKey, HornConfigListener.getInstance(), argument);
    }

    public static void applyConfig(boolean success, String config) {
        // Failed fetches and empty results keep the current configuration.
        if (success && !TextUtils.isEmpty(config)) {
            // Serialises applies from concurrent callbacks, since the manager's lastConfig and
            // listener list are not synchronised themselves.
            synchronized (CashierConfig.class) {
                CashierConfigManager2.getInstance().applyConfig(config);
            }
        }
    }

    public static CashierConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final CashierConfig INSTANCE = new CashierConfig();

        public static CashierConfig getInstance() {
            return INSTANCE;
        }
    }

}
