/*
 * Contract for the current and located city ids and for per-city details.
 */
package com.meituan.hotel.android.compat.geo;

import com.meituan.hotel.android.compat.bean.PoiInfo2;

public interface GeoService {
    long getCurrentCityId();
    PoiInfo2 getCityInfo(long cityId);
    long getLocatedCityId();
}
