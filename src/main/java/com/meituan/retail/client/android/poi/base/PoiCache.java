/*
 * Persists the user's selected store, per-store attributes and last location in the retail_poi
 * preference store. The selected store is kept as Gson JSON under one key; selectPoi writes it on
 * the IO scheduler and getSelectedPoi reads it back. Per-store values use a prefix plus the poiId
 * as their key. Missing numbers read back as -1 and missing strings as empty. Location fields are
 * stored one key each, and an empty latitude marks that no location is saved.
 */
package com.meituan.retail.client.android.poi.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.time.ServerTime;
import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.common.android.utils.JsonUtil;
import com.meituan.retail.common.android.utils.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * poiId 缓存
 *
 */
public class PoiCache {
    /**
     * These prefixes are joined with a poiId, or with a sorted id list for KEY_SELECTED_POI, to
     * form one preference key per store.
     */
    private static final String KEY_BIZ_ID = "biz_id_cache_key_";
    private static final String KEY_STOCK_POIS = "stock_pois_key_";
    private static final String KEY_SELECTED_POI = "selected_poi_";

    /**
     * Fixed keys: one slot for the selected store's JSON and one for the single current poiId.
     */
    private static final String KEY_STORE_CACHE_V3 = "store_cache_key_v3";
    private static final String KEY_POI_CITY_ID = "poi_city_id_";
    private static final String KEY_POI_CITY_NAME = "poi_city_name_";
    private static final String POI_NAME = "retail_poi";
    private static final String POI_ID_CACHE_KEY = "poi_id_cache_key_";

    private static final String DELIVERY_POI_MAPPING = "delivery_poi_";

    /**
     * Latitude and longitude are kept as strings, so an empty value can mean that no location is
     * saved.
     */
    private static final String KEY_LOCATION_LAT = "location_lat";
    private static final String KEY_LOCATION_LNG = "location_lng";

    private static final String KEY_LOCATION_ADDRESS = "location_address";
    private static final String KEY_LOCATION_NAME = "location_name";
    private static final String KEY_LOCATION_CITY_ID = "location_city_id";
    private static final String KEY_LOCATION_CITY_NAME = "location_city_name";
    private static final String KEY_LOCATION_CITY_NAME_IN_SERVICE_AREA = "location_city_name_in_Service_Area";

    /**
     * Writes synchronously on the calling thread, unlike selectPoi.
     */
    public static void saveSelectedPoi(PoiEntity poi) {
        persistPoi(poi);
    }

    public static void selectPoi(@NonNull final PoiEntity poi) {
        // The timestamp is set before scheduling, so it is already in the object when the IO task
        // serializes it. Changes made to the same poi object before the task runs are written too.
        poi.setLastTime(ServerTime.currentTimeMillis());
        SchedulerManager.getIoScheduler().schedule(
                new Runnable() {
                    @Override
                    public void run() {
                        saveSelectedPoi(poi);
                    }
                }, 0L
        );
    }

    /**
     * Synchronized on the class so that writes from the IO scheduler and from saveSelectedPoi do
     * not interleave. Each call replaces the previous JSON.
     */
    private static synchronized void persistPoi(@NonNull PoiEntity poi) {
        String poiString = JsonUtil.getGson().toJson(poi);
        PreferenceStore2.getInstance(POI_NAME).putString(KEY_STORE_CACHE_V3, poiString);
    }

    @Nullable
    public static PoiEntity getSelectedPoi() {
        String poi = PreferenceStore2.getInstance(POI_NAME).getString(KEY_STORE_CACHE_V3, "");
        // Empty means nothing was saved. JSON that Gson cannot parse also yields null instead of
        // an exception.
        if (TextUtils.isEmpty(poi)) {
            return null;
        }
        try {
            return JsonUtil.getGson().fromJson(poi, PoiEntity.class);
        } catch (Throwable e) {
            return null;
        }
    }

    public static void setPoiId(long poiId) {
        PreferenceStore2.getInstance(POI_NAME).putLong(POI_ID_CACHE_KEY, poiId);
    }

    public static long getPoiId() {
        // Returns -1 when no poiId has been set.
        return PreferenceStore2.getInstance(POI_NAME).getLong(POI_ID_CACHE_KEY, -1);
    }


    /**
     * The key is the prefix plus the poiId, so poiId 42 gives biz_id_cache_key_42 and each store
     * keeps its own value.
     */
    public static void setBizId(long poiId, long bizId) {
        PreferenceStore2.getInstance(POI_NAME).putLong(KEY_BIZ_ID + poiId, bizId);
    }

    public static long getBizId(long poiId) {
        return PreferenceStore2.getInstance(POI_NAME).getLong(KEY_BIZ_ID + poiId, -1);
    }

    public static void setStockPois(long poiId, String stockPois) {
        PreferenceStore2.getInstance(POI_NAME).putString(KEY_STOCK_POIS + poiId, stockPois);
    }

    public static String getStockPois(long poiId) {
        return PreferenceStore2.getInstance(POI_NAME).getString(KEY_STOCK_POIS + poiId, "");
    }


    public static void setPoiCityId(long poiId, long cityId) {
        PreferenceStore2.getInstance(POI_NAME).putLong(KEY_POI_CITY_ID + poiId, cityId);
    }

    public static long getPoiCityId(long poiId) {
        return PreferenceStore2.getInstance(POI_NAME).getLong(KEY_POI_CITY_ID + poiId, -1);
    }

    public static void setPoiCityName(long poiId, String cityName) {
        PreferenceStore2.getInstance(POI_NAME).putString(KEY_POI_CITY_NAME + poiId, cityName);
    }

    public static String getPoiCityName(long poiId) {
        return PreferenceStore2.getInstance(POI_NAME).getString(KEY_POI_CITY_NAME + poiId, "");
    }

    public static void saveLocation(RetailLocation location) {
        PreferenceStore2 store = PreferenceStore2.getInstance(POI_NAME);

        // A null location clears every field, and the empty latitude then makes getLocation return
        // null.
        if (location == null) {
            store.putString(KEY_LOCATION_LAT, "");
            store.putString(KEY_LOCATION_LNG, "");
            store.putString(KEY_LOCATION_ADDRESS, "");
            store.putString(KEY_LOCATION_NAME, "");
            store.putLong(KEY_LOCATION_CITY_ID, -1L);
            store.putString(KEY_LOCATION_CITY_NAME, "");
            store.remove(KEY_LOCATION_CITY_NAME_IN_SERVICE_AREA);
        } else {
            store.putString(KEY_LOCATION_LAT, String.valueOf(location.getLatitude()));
            store.putString(KEY_LOCATION_LNG, String.valueOf(location.getLongitude()));
            store.putString(KEY_LOCATION_ADDRESS, String.valueOf(location.getAddress()));
            store.putString(KEY_LOCATION_NAME, String.valueOf(location.getPoiName()));
            store.putLong(KEY_LOCATION_CITY_ID, location.getCityId());
            store.putString(KEY_LOCATION_CITY_NAME, String.valueOf(location.getCityName()));
            // Only the service-area flag is a boolean. The null branch removes it, so it reads
            // back as false.
            store.putBoolean(KEY_LOCATION_CITY_NAME_IN_SERVICE_AREA, location.isInServiceArea());
        }
    }

    public static RetailLocation getLocation() {
        PreferenceStore2 store = PreferenceStore2.getInstance(POI_NAME);
        String temp = store.getString(KEY_LOCATION_LAT, "");
        // An empty latitude means no location was saved, or it was cleared.
        if (TextUtils.isEmpty(temp)) {
            return null;
        }
        // If Double.parseDouble rejects a stored value, such as an empty longitude, the exception
        // is swallowed and null is returned.
        try {
            RetailLocation location = new RetailLocation();
            location.setLatitude(Double.parseDouble(store.getString(KEY_LOCATION_LAT, "")));
            location.setLongitude(Double.parseDouble(store.getString(KEY_LOCATION_LNG, "")));
            location.setAddress(store.getString(KEY_LOCATION_ADDRESS, ""));
            location.setPoiName(store.getString(KEY_LOCATION_NAME, ""));
            location.setCityId(store.getLong(KEY_LOCATION_CITY_ID, -1));
            location.setCityName(store.getString(KEY_LOCATION_CITY_NAME, ""));
            location.setInServiceArea(store.getBoolean(KEY_LOCATION_CITY_NAME_IN_SERVICE_AREA, false));
            return location;
        } catch (Exception e) {
        }
        return null;
    }

    public static long getLastSelectedPoi(@NonNull List<PoiInfo> poiInfos) {
        // The key depends only on the set of store ids, not on their order. The same stores in any
        // order therefore find the same entry; -1 means nothing is stored.
        String key = buildSelectedPoiKey(extractPoiIds(poiInfos));
        long poi = PreferenceStore2.getInstance(POI_NAME).getLong(key, -1);
        Logger2.info(POI_NAME, "getLastSelectedPoi: " + key + "=" + poi);
        return poi;
    }

    public static void setDeliveryPoi(long poiId, Integer deliveryPoiId) {
        PreferenceStore2.getInstance(POI_NAME).putInt(DELIVERY_POI_MAPPING + poiId, deliveryPoiId);
    }

    public static int getDeliveryPoi(long poiId) {
        // Returns -1 when no mapping was saved for this store.
        return PreferenceStore2.getInstance(POI_NAME).getInt(DELIVERY_POI_MAPPING + poiId, -1);
    }

    /**
     * The names the MRN store bridge uses for the store's delivery type kept by setDeliveryPoi.
     */
    public static void saveDeliveryType(long poiId, Integer deliveryType) {
        // Shares the DELIVERY_POI_MAPPING key with setDeliveryPoi, so saving a delivery type
        // overwrites the delivery poi and vice versa.
        setDeliveryPoi(poiId, deliveryType);
    }

    public static int getDeliveryType(long poiId) {
        return getDeliveryPoi(poiId);
    }

    private static List<Long> extractPoiIds(@NonNull List<PoiInfo> poiInfos) {
        // A new list is built so that the in-place sort in buildSelectedPoiKey leaves the caller's
        // list untouched.
        List<Long> poiIds = new ArrayList<>();
        for (PoiInfo poiInfo : poiInfos) {
            poiIds.add(poiInfo.poiId);
        }
        return poiIds;
    }

    /**
     * 按 poiId 排序后拼接成缓存 key
     */
    private static String buildSelectedPoiKey(@NonNull List<Long> poiIds) {
        // Sorting makes the key independent of order. For example, ids 30 and 12 give
        // selected_poi_12_30_, with an underscore after every id.
        Collections.sort(poiIds);
        StringBuilder builder = new StringBuilder();
        for (Long poiId : poiIds) {
            builder.append(String.valueOf(poiId));
            builder.append("_");
        }
        return KEY_SELECTED_POI + builder.toString();
    }
}
