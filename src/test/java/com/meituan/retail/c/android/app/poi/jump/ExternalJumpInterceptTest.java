package com.meituan.retail.c.android.app.poi.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.PoiTestBackend;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.app.android.skin.SkinManager;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.elephant.initimpl.others.StatusHelperInitializer;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Outside links that name stores (poiList) are taken over to switch the store first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalJumpInterceptTest {
    private ActivityController<Activity> caller;

    @Before
    public void setUp() {
        PoiTestBackend.install();
        PoiManager.getInstance().resetToNone();
        Application app = (Application) RuntimeEnvironment.getApplication();
        new StatusHelperInitializer().initialize(app);
        // as SkinInitializer does at start
        SkinManager.getInstance().init(app);
        caller = Robolectric.buildActivity(Activity.class).setup();
        ExternalJumpIntercept.getInstance().setTargetActivityClass(Activity.class);
    }

    @After
    public void tearDown() {
        ExternalJumpIntercept.getInstance().setIntercepting(false);
        caller.pause().stop().destroy();
    }

    @Test
    public void linkWithStoresWhileTheAppIsOpenSwitchesInThePopupAndGoesOn() {
        RetailLocation here = new RetailLocation();
        here.setLatitude(31.2);
        here.setLongitude(121.4);
        LocationCache.getInstance().setRetailLocation(here);
        PoiTestBackend.store(8, 31.2, 121.4);
        ExternalJumpIntercept.getInstance().setIntercepting(true);
        // a popup already open (a goods page's sale times) closes when the store switch starts
        Bundle saleTimes = new Bundle();
        saleTimes.putString("extra_content", Uri.encode("[{\"k\":\"Mon\",\"v\":\"08:00-20:00\"}]"));
        RetailPopupActivity.start(caller.get(), "TYPE_NOT_IN_SALE_TIME", saleTimes);
        RetailPopupActivity open = Robolectric.buildActivity(RetailPopupActivity.class, shadowOf(caller.get()).getNextStartedActivity()).setup().get();
        assertFalse(open.isFinishing());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("imaicai://www.maicai.com/goods?poiList=8&id=3"));
        assertTrue(ExternalJumpIntercept.getInstance().interceptExternalJump(caller.get(), link));
        assertTrue(open.isFinishing());

        Intent popup = shadowOf(caller.get()).getNextStartedActivity();
        assertEquals(RetailPopupActivity.class.getName(), popup.getComponent().getClassName());
        RetailPopupActivity activity = Robolectric.buildActivity(RetailPopupActivity.class, popup).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(8, PoiManager.getInstance().getPoiId2());
        assertTrue(activity.isFinishing());
        // forwarded from the application context, after the main screen it opens
        Intent forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (forwarded != null && forwarded.getData() == null) {
            forwarded = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("imaicai://www.maicai.com/goods?notIntercept=8&id=3", forwarded.getDataString());
    }

    @Test
    public void linkWithStoresOnAColdStartOpensTheTargetWithNormalSwitch() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("imaicai://www.maicai.com/goods?poiList=5,6"));
        assertTrue(ExternalJumpIntercept.getInstance().interceptExternalJump(caller.get(), link));

        Intent target = shadowOf(caller.get()).getNextStartedActivity();
        assertEquals(4, target.getIntExtra("extra_not_init_poi", 0));
        target.getBundleExtra("transfer_iretail").setClassLoader(ExternalPOIInfos.class.getClassLoader());
        ExternalPOIInfos data = target.getBundleExtra("transfer_iretail").getParcelable("extra_switch_data");
        assertEquals("SWITCH_STRATEGY_NORMAL", data.getSwitchStrategy());
        assertEquals(java.util.Arrays.asList(5L, 6L), data.getPoiIdList());
    }

    @Test
    public void linkWithoutStoresIsLeftAlone() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("imaicai://www.maicai.com/goods?poiList=x"));
        assertFalse(ExternalJumpIntercept.getInstance().interceptExternalJump(caller.get(), link));
    }
}
