/*
 * Chooses which ParamsProvider callers get: the one stored in the MRNConfig2 singleton when it is
 * non-null, and otherwise one shared NullHandler created lazily under a lock. A NullHandler's
 * getHeaders returns null, so callers must handle null headers.
 */
package com.meituan.android.mrn.config;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class ConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared fallback, built at most once; volatile so a thread reading it after another thread
     * creates it sees the fully built object.
     */
    private static volatile ConfigProvider.NullHandler instance;

    public ConfigProvider() {
    }

    public static ParamsProvider getHandler() {
            if (MRNConfig2.getInstance().getConfigProvider() != null) {
                return MRNConfig2.getInstance().getConfigProvider();
            }

            // 未设置时返回空实现
            synchronized((ParamsProvider.class)) {
                if (instance == null) {
                    instance = new ConfigProvider.NullHandler();
                }

                return instance;
            }

    }

    /**
     * Fallback provider with a private constructor, so getHandler is its only source of instances.
     */
    public static class NullHandler implements ParamsProvider {
        private NullHandler() {
        }

        @Override
        public Map<String, String> getHeaders() {
            return null;
        }
    }
}
