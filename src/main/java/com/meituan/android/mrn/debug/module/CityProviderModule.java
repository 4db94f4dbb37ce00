/*
 * Answers React Native JavaScript queries about cities through a geo provider that
 * GeoConfigFactory supplies for the module's application context. Each method first defers to a
 * loaded PatchProxy patch. It then fetches the provider again on every call, resolves the promise
 * with the result and turns any Throwable into a rejection. Two methods return city ids as
 * strings, and the third takes such a string back to look up that city's details as a map.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.GeoConfigFactory;
import com.meituan.hotel.android.compat.bean.PoiInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps no state beyond the base class's context, which each call hands to GeoConfigFactory to
 * obtain the provider.
 */
public class CityProviderModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript reaches this module by this exact string, so it has to stay stable and distinct
     * from MRNAppProviderModule.
     */
    public static final String MODULE_NAME = "MRNCityProviderModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public CityProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Robust hot-patch hook: a loaded patch replaces this body
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false,
                "085bba35e8fb2f00f4030e4199d36704", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false,
                    "085bba35e8fb2f00f4030e4199d36704");
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Returns the located city id, as opposed to the current one read by getSelectedCityID;
     * String.valueOf sends it to JS as text rather than as a number.
     */
    @ReactMethod
    public void getLocationCityID(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "072967ac2ceff701a096c92ac5439fe3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "072967ac2ceff701a096c92ac5439fe3");
            return;
        }
        try {
            promise.resolve(String.valueOf(GeoConfigFactory.getGeoProvider(getReactApplicationContext()).getLocatedCityId()));
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    @ReactMethod
    public void getSelectedCityID(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "d0d7fa048ee884e42b78b8668aefe696",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "d0d7fa048ee884e42b78b8668aefe696");
            return;
        }
        try {
            promise.resolve(String.valueOf(GeoConfigFactory.getGeoProvider(getReactApplicationContext()).getCurrentCityId()));
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

    /**
     * cityId arrives as a string to match what the two getters return; Long.parseLong throws on
     * null or on text such as "abc", and the catch turns that into a rejection, as it also does if
     * getCityInfo returns null and reading poi fails.
     */
    @ReactMethod
    public void getCity(String cityId, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{cityId, promise}, this, changeQuickRedirect, false, "51a487df506eefb53f4831b0dd9bb038",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cityId, promise}, this, changeQuickRedirect, false, "51a487df506eefb53f4831b0dd9bb038");
            return;
        }
        try {
            PoiInfo2 poi = GeoConfigFactory.getGeoProvider(getReactApplicationContext()).getCityInfo(Long.parseLong(cityId));
            WritableMap map = Arguments.createMap();
            // PoiInfo2 fields are copied under fixed keys: id is stringified like the getter
            // results, lat and lng stay doubles, and pinyin and isForeign are filled from address
            // and isOpen.
            map.putString("id", String.valueOf(poi.cityId));
            map.putString("name", poi.name);
            map.putDouble("lat", poi.latitude);
            map.putDouble("lng", poi.longitude);
            map.putString("pinyin", poi.address);
            map.putBoolean("isForeign", poi.isOpen);
            promise.resolve(map);
        } catch (Throwable th) {
            promise.reject(th);
            th.printStackTrace();
        }
    }

}
