package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paycommon.lib.config.MTPayProvider;

import java.util.Map;

/**
 * Payment settings; the resource id map may be null.
 */
public interface PayConfig {
    @NonNull
    String getPayAppId();

    @Nullable
    Map<MTPayProvider.ResourceId, Integer> getResourceIds();

    @NonNull
    String getCallbackScheme();
}
