package com.meituan.retail.c.android.trade.order.address;

import android.support.annotation.Nullable;

/** Hears that the address the preview uses was changed or removed (null) in the picker. */
public interface AddressSelectCallback {
    void onAddressUpdated(@Nullable com.meituan.retail.c.android.poi.model.ShippingAddress address);
}
