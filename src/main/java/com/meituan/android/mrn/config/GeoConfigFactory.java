/*
 * Picks the location service: a provider set on the MRNConfig2 singleton takes precedence, and
 * only when none is set does it fall back to GeoServiceHolder's service for the given context.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.hotel.android.compat.geo.GeoService;
import com.meituan.hotel.android.compat.geo.GeoServiceHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeoConfigFactory {
    public static ChangeQuickRedirect patchRedirect;

    public static GeoService getGeoProvider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (GeoService) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "");
        }
        // The provider is read twice, once to test and once to return.
        if (MRNConfig2.getInstance().getLocationProvider() != null) {
            return MRNConfig2.getInstance().getLocationProvider();
        }
        return GeoServiceHolder.getGeoService(context);
    }
}
