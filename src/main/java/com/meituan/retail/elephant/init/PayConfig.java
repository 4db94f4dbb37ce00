/*
 * PayConfig declares the payment settings given to ElephantManager.setPayConfig: payment app and
 * merchant ids, schemes, and maps from payment resource ids to integers. Strings default to empty,
 * and both maps default to null rather than to empty maps.
 */
package com.meituan.retail.elephant.init;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.paycommon.lib.config.MTPayProvider;

import java.util.Map;

public interface PayConfig {
    @NonNull
    default String getPayAppId() {
        return "";
    }

    @Nullable
    default Map<MTPayProvider.ResourceId, Integer> getResourceIds() {
        return null;
    }

    @NonNull
    default String getCallbackScheme() {
        return "";
    }

    default String getMerchantId() {
        return "";
    }

    default String getPayScheme() {
        return "";
    }

    default Map<MTPayProvider.ResourceId, Integer> getResourceMap() {
        return null;
    }
}
