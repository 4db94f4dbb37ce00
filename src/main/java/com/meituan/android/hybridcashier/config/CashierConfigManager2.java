/*
 * Parses Horn config strings and fans them out. applyConfig skips a string equal to the last one
 * it handled. Otherwise it decodes the string into HybridCashierConfig, gives it to
 * CashierConfigManager and then notifies the registered ConfigChangeListeners.
 */
package com.meituan.android.hybridcashier.config;

import android.text.TextUtils;

import com.meituan.android.hybridcashier.config.bean.HybridCashierConfig;
import com.meituan.android.neohybrid.report.ReportBuilder;
import com.meituan.android.neohybrid.report.ReportHelper;
import com.meituan.android.neohybrid.report.ReportUtils;
import com.meituan.android.neohybrid.util.CollectionUtils;
import com.meituan.android.neohybrid.util.gson.GsonCheckFailedException;
import com.meituan.android.neohybrid.util.gson.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class CashierConfigManager2 {

    private List<ConfigChangeListener> listeners;

    /**
     * The last string handled, whether or not it parsed, so a repeated bad string is neither
     * parsed nor reported twice.
     */
    private String lastConfig;

    private CashierConfigManager2() {
        listeners = new ArrayList<>();
    }

    public static CashierConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    public void applyConfig(String config) {
        if(TextUtils.equals(lastConfig, config)) {
            return;
        }
        try {
            HybridCashierConfig hybridCashierConfig = GsonProvider.getGson().fromJson(config, HybridCashierConfig.class);
            CashierConfigManager.getInstance().setConfig(hybridCashierConfig);
            notifyListeners(config);
        } catch (GsonCheckFailedException ignored) {
            //ignore
        } catch (Exception e) {
            ReportHelper.reportBizPay("b_pay_hybrid_error_parse_mv", ReportBuilder.of("reason", e.getMessage()).getParams());
            ReportUtils.logMessage("horn_parse_error", "exception");
        }
        lastConfig = config;
    }

    public void addListener(ConfigChangeListener listener) {
        if(listener == null) {
            return;
        }
        listeners.add(listener);
    }

    private void notifyListeners(String config) {
        if(CollectionUtils.isEmpty(listeners)) {
            return;
        }
        // Listeners are called in the order they were added, and each receives the raw string
        // rather than the parsed object.
        for (ConfigChangeListener listener : listeners) {
            if(listener != null) {
                listener.onConfigChanged(config);
            }
        }
    }

    public static class InstanceHolder {
        private static final CashierConfigManager2 INSTANCE = new CashierConfigManager2();

        public static CashierConfigManager2 getInstance() {
            return INSTANCE;
        }
    }
}
