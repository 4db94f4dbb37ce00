package com.meituan.android.mrn.engine;

import com.meituan.android.mrn.config.MRNConfig;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

/**
 * Where the engine finds its config when the host set none on MRNConfig2: the one the service
 * loader lists for MRNConfig.
 */
public final class EngineFactory {

    private EngineFactory() {
    }

    public static MRNConfig getDefaultConfig() {
        List<MRNConfig> configs = ServiceLoader2.isInitialized() ? ServiceLoader2.load(MRNConfig.class, null) : null;
        return configs == null || configs.isEmpty() ? null : configs.get(0);
    }
}
