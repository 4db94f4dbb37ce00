// Stands in for the maker's retail location store (c.android.poi.c): the user's stored location state.
package com.meituan.retail.c.android.poi.c;

import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.poi.location.ShippingAddressManager;

/** The stored location state: the cached location and the located and candidate addresses. */
public class PoiLocationManager {
    private static final PoiLocationManager INSTANCE = new PoiLocationManager();

    public static PoiLocationManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the stored location and addresses (on logout). */
    public void clear() {
        LocationCache.getInstance().setRetailLocation(null);
        ShippingAddressManager.getInstance().setLocatedAddress(null);
        ShippingAddressManager.getInstance().setCandidateAddress(null);
    }

    /** The located address; null before a location. */
    public com.meituan.retail.c.android.poi.model.Address getAddress() {
        return ShippingAddressManager.getInstance().getLocatedAddress();
    }

    /** The address an order was placed to becomes the located address (the order preview's submit). */
    public void saveAddress(com.meituan.retail.c.android.poi.model.ShippingAddress address) {
        ShippingAddressManager.getInstance().setLocatedAddress(address.toAddress());
    }
}
