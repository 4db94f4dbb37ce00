package com.meituan.android.paycommon.lib.config;

import com.meituan.android.paybase.imageloader.a;

/**
 * The pay SDK's settings that pay pages read through one holder: the host's image loader.
 */
public final class PayCommonConfig {
    private static final PayCommonConfig INSTANCE = new PayCommonConfig();

    private PayCommonConfig() {
    }

    public static PayCommonConfig getInstance() {
        return INSTANCE;
    }

    public a getImageLoader() {
        return PayConfig.getInstance().getImageLoader();
    }
}
