package com.meituan.retail.c.android.trade.order.address;

import com.meituan.retail.c.android.poi.model.ShippingAddress;

/** Hears that the address picked is now the order's, with the store before it (0: the store stayed). */
public interface PoiSwitchCallback {
    void onPoiSwitched(ShippingAddress selectResultAddress, long oldPoi);
}
