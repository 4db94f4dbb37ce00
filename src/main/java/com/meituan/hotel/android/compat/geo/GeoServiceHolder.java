/*
 * Gives every caller one shared GeoService, created on the first request. Its methods return 0 for
 * the current and located city ids and null for any city's details.
 */
package com.meituan.hotel.android.compat.geo;

import android.content.Context;

import com.meituan.hotel.android.compat.bean.PoiInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GeoServiceHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written once under the class lock and read without the lock on the fast path.
     */
    private static GeoService geoService;

    public static GeoService getGeoService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "d318d55ef1b6caabc4566c4a47cbd841", 4611686018427387904L)) {
            return (GeoService) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "d318d55ef1b6caabc4566c4a47cbd841");
        }
        // Double-checked: the outer test skips locking once the field is set, and the inner test
        // stops two threads that both passed the first check from each building an instance.
        if (geoService == null) {
            synchronized (GeoServiceHolder.class) {
                if (geoService == null) {
                    geoService = new GeoService() {

                        @Override
                        public long getCurrentCityId() {
                            return 0;
                        }

                        @Override
                        public PoiInfo2 getCityInfo(long cityId) {
                            return null;
                        }

                        @Override
                        public long getLocatedCityId() {
                            return 0;
                        }
                    };
                }
            }
        }
        return geoService;
    }
}
