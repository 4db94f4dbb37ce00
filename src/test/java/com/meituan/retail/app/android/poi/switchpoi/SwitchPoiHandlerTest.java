package com.meituan.retail.app.android.poi.switchpoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.retail.android.poi.PoiTestBackend;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.PoiResult;
import com.meituan.retail.c.android.poi.model.RetailLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** How the normal switch-store handler decides between the app's store and an outside link's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchPoiHandlerTest {
    private final Dialog dialog = new Dialog();

    @Before
    public void setUp() {
        PoiTestBackend.install();
        RetailLocation here = new RetailLocation();
        here.setLatitude(31.2);
        here.setLongitude(121.4);
        LocationCache.getInstance().setRetailLocation(here);
        PoiTestBackend.store(7, 31.2, 121.4);
    }

    @Test
    public void linkedStoreAmongTheAppsStoresIsAppliedWithoutAChoice() {
        PoiTestBackend.store(8, 31.21, 121.41);
        compare(8L);

        assertEquals(Collections.singletonList(8L), PoiTestBackend.ids(dialog.result.getPoiLocation().poiInfoList));
        assertTrue(dialog.dismissed);
    }

    @Test
    public void linkedStoreElsewhereOffersBothStores() {
        PoiTestBackend.store(9, 39.9, 116.4);
        compare(9L);

        assertEquals(Arrays.asList(7L, 9L), PoiTestBackend.ids(dialog.data.poiResult.getSwitchPoiInfo()));
        assertTrue(dialog.data.showDialog);
    }

    private void compare(Long... ids) {
        SwitchPoiHandler2 handler = SwitchPoiStrategyFactory.createStrategy(PoiResult.SWITCH_STRATEGY_NORMAL);
        ExternalPOIInfos external = new ExternalPOIInfos();
        external.setPoiIdList(Arrays.asList(ids));
        handler.setDialog(dialog);
        handler.handlePoiCompare(external);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class Dialog implements SwitchPoiHelper.SwitchDialog {
        PoiResult result;
        SwitchPoiHelper.SwitchDialogData data;
        boolean dismissed;

        @Override
        public void dismiss() {
            dismissed = true;
        }

        @Override
        public void showDialog() {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showError() {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showSwitchData(SwitchPoiHelper.SwitchDialogData switchDialogData) {
            data = switchDialogData;
        }

        @Override
        public void showSwitchResult(PoiResult poiResult) {
            result = poiResult;
        }
    }
}
