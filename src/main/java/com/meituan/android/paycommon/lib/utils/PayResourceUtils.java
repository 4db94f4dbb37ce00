package com.meituan.android.paycommon.lib.utils;

import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.config.PayConfig;

import java.util.Map;

/**
 * Resource ids the host replaces through its provider.
 */
public final class PayResourceUtils {
    private PayResourceUtils() {
    }

    /** The host's resource for the id, or -1 when the host gives none. */
    public static int getResId(MTPayProvider.ResourceId id) {
        MTPayProvider provider = PayConfig.getProvider();
        if (provider == null || id == null) {
            return -1;
        }
        Map<MTPayProvider.ResourceId, Integer> ids = provider.c();
        Integer res = ids == null ? null : ids.get(id);
        return res == null ? -1 : res;
    }

    public static int getResourceId(MTPayProvider.ResourceId id) {
        return getResId(id);
    }
}
