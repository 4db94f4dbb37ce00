/*
 * Static factory for the two online processors. Each method builds a new instance from its
 * arguments unless a PatchProxy redirect returns the object instead.
 */
package com.meituan.retail.android.poi.processor;

import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.android.network.ServiceProvider;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.android.poi.network.LocationManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiProcessorFactory {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Builds an OnlineGeolocationProcessor from the location manager and service provider alone.
     * It is given no fixed location or address.
     */
    public static OnlineGeolocationProcessor create(@NonNull LocationManager2 locationManager2, ServiceProvider serviceProvider) {
        return PatchProxy.isSupport(new Object[]{locationManager2, serviceProvider}, null, changeRedirect, true, "c0843182d51cc54daf119a399c860048", 4611686018427387904L) ? (OnlineGeolocationProcessor) PatchProxy.accessDispatch(new Object[]{locationManager2, serviceProvider}, null, changeRedirect, true, "c0843182d51cc54daf119a399c860048") : new OnlineGeolocationProcessor(locationManager2, serviceProvider);
    }

    /**
     * The location may be null, while the address is required; the int is passed through unchanged
     * to the OnlineLocationProcessor constructor.
     */
    public static OnlineLocationProcessor createWithLocation(@NonNull LocationManager2 locationManager2, @Nullable Location location, @NonNull Address address, int i, ServiceProvider serviceProvider) {
        return PatchProxy.isSupport(new Object[]{locationManager2, location, address, new Integer(i), serviceProvider}, null, changeRedirect, true, "d8c1e34e96a69e09562ca8b8f4a752eb", 4611686018427387904L) ? (OnlineLocationProcessor) PatchProxy.accessDispatch(new Object[]{locationManager2, location, address, new Integer(i), serviceProvider}, null, changeRedirect, true, "d8c1e34e96a69e09562ca8b8f4a752eb") : new OnlineLocationProcessor(locationManager2, location, address, i, serviceProvider);
    }
}
