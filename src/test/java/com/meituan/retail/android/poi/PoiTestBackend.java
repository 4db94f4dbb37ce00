package com.meituan.retail.android.poi;

import android.app.Application;

import com.meituan.retail.android.network.ServiceProvider;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.poi.model.PoiConfigItem;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiInfos;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.elephant.initimpl.app.AppInfo;
import com.meituan.retail.elephant.initimpl.statistics.StorageInit;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The store endpoints of IPoiService answered from an in-memory store list: by id, and by
 * location (stores within 0.05 degrees), plus each store's config.
 */
public final class PoiTestBackend {
    public static final Map<Long, PoiInfo> STORES = new LinkedHashMap<>();

    private PoiTestBackend() {
    }

    public static void install() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        try {
            // each test has its own application; AppDelegate keeps the first one it is given
            java.lang.reflect.Field initialized = AppDelegate.class.getDeclaredField("initialized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppDelegate.init(app, new AppInfo(), null);
        new StorageInit(false).initialize(app);
        STORES.clear();
        PoiManager.getInstance().setNetworkHandler(new ServiceProvider() {
            @Override
            public <T> T getService(Class<T> c) {
                return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c},
                        (proxy, m, a) -> answer(m.getName(), a)));
            }
        });
    }

    public static PoiInfo store(long id, double lat, double lng) {
        PoiInfo info = new PoiInfo(id, "store " + id);
        info.latitude = lat;
        info.longitude = lng;
        info.address = "road " + id;
        info.cityId = 310100;
        STORES.put(id, info);
        return info;
    }

    private static Observable<?> answer(String name, Object[] a) {
        switch (name) {
            case "getPoiInfoByPoiIds": {
                PoiInfos infos = new PoiInfos();
                infos.poiInfoList = new ArrayList<>();
                for (String id : ((String) a[0]).split(",")) {
                    if (STORES.containsKey(Long.parseLong(id))) {
                        infos.poiInfoList.add(STORES.get(Long.parseLong(id)));
                    }
                }
                return ok(infos);
            }
            case "getLBSPoiLocation": {
                PoiLocation location = new PoiLocation();
                location.poiInfoList = new ArrayList<>();
                for (PoiInfo info : STORES.values()) {
                    if (a.length == 3 && Math.abs(info.latitude - (double) a[0]) < 0.05
                            && Math.abs(info.longitude - (double) a[1]) < 0.05) {
                        location.poiInfoList.add(info);
                    }
                }
                return ok(location);
            }
            case "getPoiConfig": {
                PoiConfigItem config = new PoiConfigItem();
                config.poiId = (long) a[0];
                return ok(config);
            }
            default:
                return Observable.error(new IOException("not served: " + name));
        }
    }

    private static <T> Observable<ResponseEntity<T, com.meituan.retail.c.android.model.base.ResponseError>> ok(T data) {
        ResponseEntity<T, com.meituan.retail.c.android.model.base.ResponseError> entity = new ResponseEntity<>();
        entity.data = data;
        // Replies arrive later on the main thread, as a network reply does.
        return Observable.just(entity).observeOn(AndroidSchedulers.mainThread());
    }

    public static List<Long> ids(List<PoiInfo> infos) {
        List<Long> ids = new ArrayList<>();
        for (PoiInfo info : infos) {
            ids.add(info.poiId);
        }
        return ids;
    }
}
