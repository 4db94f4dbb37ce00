package com.meituan.retail.android.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.poi.model.PoiInfo;
import com.meituan.retail.c.android.poi.model.PoiLocation;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.client.android.poi.base.ErrorResponse;
import com.meituan.retail.client.android.poi.base.PoiCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The store is chosen, switched, remembered and announced as PoiManager does it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoiManagerTest {
    private final List<Long> changed = new ArrayList<>();
    private final Poi.StoreChangeListener listener = poi -> changed.add(poi.getPOIId());
    private PoiEntity result;
    private ErrorResponse error;
    private final PoiManager.PoiCallback callback = new PoiManager.PoiCallback() {
        @Override
        public void onSuccess(@NonNull PoiEntity entity) {
            result = entity;
        }

        @Override
        public void onError(@NonNull ErrorResponse errorResponse) {
            error = errorResponse;
        }
    };

    @Before
    public void setUp() {
        PoiTestBackend.install();
        PoiManager.getInstance().resetToNone();
        PoiManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        PoiManager.getInstance().removeListener(listener);
    }

    @Test
    public void storeChosenByIdIsSwitchedRememberedAndAnnounced() {
        PoiTestBackend.store(7, 31.20, 121.40);
        PoiManager.getInstance().setPoiById(7, "FROM_TEST", callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, result.getPOIId());
        assertEquals(7, PoiManager.getInstance().getPoiId2());
        assertEquals("7", PoiManager.getInstance().getStockPois2());
        assertEquals(7, PoiCache.getPoiId());
        assertEquals(7, PoiManager.getInstance().getCurrentPoi().getPOIInfo().poiConfig.poiId);
        assertEquals(Collections.singletonList(7L), changed);
    }

    @Test
    public void unknownIdReportsAnErrorAndKeepsTheStore() {
        PoiTestBackend.store(7, 31.20, 121.40);
        PoiManager.getInstance().setPoiById(7, "FROM_TEST", null);
        shadowOf(Looper.getMainLooper()).idle();
        PoiManager.getInstance().setPoiById(99, "FROM_TEST", callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(result);
        assertEquals(-1, error.code);
        assertEquals(7, PoiManager.getInstance().getPoiId2());
    }

    @Test
    public void switchFallsBackToTheGivenStoreWhenTheServerHasNone() {
        PoiInfo far = new PoiInfo("far away", 10, 10);
        far.poiId = 42;
        PoiManager.getInstance().setPoiByPoiInfo(far, 5, "FROM_TEST", callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(42, result.getPOIId());
        assertEquals(42, PoiManager.getInstance().getPoiId2());
        assertEquals(10, result.getHomeAddress().getLatitude(), 0);
    }

    @Test
    public void listenersHearOnlyARealChange() {
        PoiEntity first = entity(PoiTestBackend.store(1, 31.2, 121.4));
        PoiManager.getInstance().setPoi(first);
        PoiManager.getInstance().setPoi(entity(PoiTestBackend.STORES.get(1L)));
        PoiManager.getInstance().setPoi(entity(PoiTestBackend.store(2, 31.2, 121.4)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, changed.size());
        assertEquals(2L, (long) changed.get(1));
    }

    @Test
    public void startPrefetchChoosesTheStoreHereForWaitingAndLaterPages() {
        PoiTestBackend.store(7, 31.2, 121.4);
        RetailLocation here = new RetailLocation();
        here.setLatitude(31.2);
        here.setLongitude(121.4);
        LocationCache.getInstance().setRetailLocation(here);
        List<Long> fetched = new ArrayList<>();
        HomePoiFetcher.FetchCallback fetch = new HomePoiFetcher.FetchCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull PoiEntity poiEntity) {
                fetched.add(poiEntity.getPOIId());
            }

            @Override
            public void onFailure(@NonNull NetworkResult<ResponseError> t) {
                fetched.add(-1L);
            }
        };
        // the start prefetches; a page asking meanwhile waits for that answer
        HomePoiFetcher.getInstance().requestPoiWithCache(0, "FROM_INIT_APP", null, null, false);
        HomePoiFetcher.getInstance().requestPoiWithCache(0, "FROM_INIT_APP", fetch, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        PoiTestBackend.STORES.clear();
        HomePoiFetcher.getInstance().requestPoiWithCache(0, "FROM_INIT_APP", fetch, null, true);

        assertEquals(java.util.Arrays.asList(7L, 7L), fetched);
        assertEquals(7, PoiManager.getInstance().getPoiId2());
    }

    @Test
    public void uncachedRequestAnswersItsOwnCallback() {
        PoiTestBackend.store(7, 31.2, 121.4);
        RetailLocation here = new RetailLocation();
        here.setLatitude(31.2);
        here.setLongitude(121.4);
        LocationCache.getInstance().setRetailLocation(here);
        List<Long> fetched = new ArrayList<>();
        HomePoiFetcher.FetchCallback fetch = new HomePoiFetcher.FetchCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(@NonNull PoiEntity poiEntity) {
                fetched.add(poiEntity.getPOIId());
            }

            @Override
            public void onFailure(@NonNull NetworkResult<ResponseError> t) {
                fetched.add(-1L);
            }
        };
        new HomePoiFetcher().requestPoiWithCache(0, "FROM_H5_REFRESH_POI", fetch, null, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(7L), fetched);
    }

    private static PoiEntity entity(PoiInfo info) {
        PoiEntity entity = new PoiEntity(5, "FROM_TEST");
        PoiLocation location = new PoiLocation();
        location.poiInfoList = new ArrayList<>(Collections.singletonList(info));
        entity.setPoiLocation(location);
        return entity;
    }
}
