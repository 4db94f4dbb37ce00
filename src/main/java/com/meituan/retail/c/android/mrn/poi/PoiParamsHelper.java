/*
 * Builds a React Native map of the current POI and city values read from PoiManager, for passing
 * to MRN pages. The ids are written as strings. defaultDeliveryType is resolved from the cached
 * delivery type for the POI and checked against the types the POI offers.
 */
package com.meituan.retail.c.android.mrn.poi;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.client.android.poi.base.PoiCache;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PoiParamsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static WritableMap buildPoiParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PoiParamsHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e07a54f45e755a050576ec66197e5b0d", 4611686018427387904L)) {
            return (WritableMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e07a54f45e755a050576ec66197e5b0d");
        }
        long poiId2 = PoiManager.getInstance().getPoiId2();
        long bizId2 = PoiManager.getInstance().getBizId2();
        long cityId2 = PoiManager.getInstance().getCityId2();
        String poiName = PoiManager.getInstance().getPoiName();
        String cityName2 = PoiManager.getInstance().getCityName2();
        // Returns null when any id is -1 or the city name is empty; the POI name is not checked.
        if (poiId2 == -1 || bizId2 == -1 || cityId2 == -1 || TextUtils.isEmpty(cityName2)) {
            return null;
        }
        WritableMap createMap = Arguments.createMap();
        createMap.putString("poiId", String.valueOf(poiId2));
        createMap.putString("bizId", String.valueOf(bizId2));
        createMap.putString("cityId", String.valueOf(cityId2));
        createMap.putString("cityName", cityName2);
        createMap.putString("poiName", poiName);
        PoiInfo poiInfo = PoiManager.getInstance().getCurrentPoi().getPOIInfo();
        // Stays 0 when the current POI has no POIInfo, so the cache is not consulted in that case.
        int deliveryPoi = 0;
        if (poiInfo != null) {
            // Fall back to the POI's default when the cached delivery type is not offered
            deliveryPoi = PoiCache.getDeliveryPoi(poiId2);
            // A null deliveryTypes list counts as empty, so the POI default is used. For example,
            // a cached type 2 with offered types [1, 3] yields defaultDeliveryType.
            if (!CollectionUtils.nullToEmptyList(poiInfo.deliveryTypes).contains(Integer.valueOf(deliveryPoi))) {
                deliveryPoi = poiInfo.defaultDeliveryType;
            }
        }
        createMap.putInt("defaultDeliveryType", deliveryPoi);
        return createMap;
    }
}
