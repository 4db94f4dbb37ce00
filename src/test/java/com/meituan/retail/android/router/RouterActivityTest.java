package com.meituan.retail.android.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.cart.android.ui.jump.redirect.RedirectGoodsDetailGeneralActivity;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/** The old retail router: its trampoline screen, its tables, actions and interceptors. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class RouterActivityTest {

    private static RetailServer server;
    private RetailApplication app;
    private Activity from;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RetailServer.start();
    }

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Routes the uri through the app's router, as the app does, and starts the screen that takes it. */
    private RouterActivity routed(String uri) {
        final int[] code = {-1};
        com.sankuai.waimai.router.a.a(new j(from, uri), new e() {
            @Override
            public void onSuccess(@NonNull j request) {
                code[0] = 200;
            }

            @Override
            public void onError(@NonNull j request, int resultCode) {
                code[0] = resultCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, code[0]);
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return start(opened);
    }

    private RouterActivity start(Intent intent) {
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return router;
    }

    private Intent view(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app, RouterActivity.class);
    }

    private Intent mainScreen(RouterActivity router) {
        assertTrue(router.isFinishing());
        Intent main = shadowOf(router).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        return main;
    }

    @Test
    public void mainRoutesOpenTheMainScreenOnTheirTab() {
        Intent home = mainScreen(routed("iretail://www.retail.com/main/home"));
        assertEquals(MainActivity.Tab.HOME.getValue(), home.getIntExtra("extra_tab", -1));

        Intent category = mainScreen(routed("iretail://www.retail.com/home/category"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, category).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.Tab.CATEGORY, main.getCurrentTab());

        // the main route names its tab in the uri
        Intent byName = mainScreen(routed("iretail://www.retail.com/main?tab=category"));
        assertEquals(MainActivity.Tab.CATEGORY.getValue(), byName.getIntExtra("extra_tab", -1));
    }

    @Test
    public void sellingTimeRouteShowsTheNotInSaleTimePopup() {
        RouterActivity router = routed("iretail://www.retail.com/goodsdetail/selling_time?sellTime=08:00-20:00");
        assertTrue(router.isFinishing());
        Intent popup = shadowOf(router).getNextStartedActivity();
        assertEquals(RetailPopupActivity.class.getName(), app.getPackageManager().resolveActivity(popup, 0).activityInfo.name);
        assertEquals("TYPE_NOT_IN_SALE_TIME", popup.getStringExtra("REQUEST_TYPE"));
        assertEquals("08:00-20:00", popup.getBundleExtra("REQUEST_DATA").getString("extra_content"));
    }

    @Test
    public void goodsDetailGeneralRouteShowsItsTitleAndTextInASheet() {
        RouterActivity router = routed("iretail://www.retail.com/goodsdetail/prompt?title=Storage&text=Keep%20cold");
        assertTrue(router.isFinishing());
        Intent sheet = shadowOf(router).getNextStartedActivity();
        assertEquals(RedirectGoodsDetailGeneralActivity.class.getName(), app.getPackageManager().resolveActivity(sheet, 0).activityInfo.name);
        RedirectGoodsDetailGeneralActivity shown = Robolectric.buildActivity(RedirectGoodsDetailGeneralActivity.class, sheet).setup().get();
        assertEquals("Storage", ((TextView) shown.findViewById(R.id.tv_desc_title)).getText().toString());
        assertEquals("Keep cold", ((TextView) shown.findViewById(R.id.tv_desc_content)).getText().toString());
        shown.findViewById(R.id.tv_goods_detail_manufacture).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void notProcessedAndUnknownUris() {
        // marked not to be routed: closes, opens nothing
        RouterActivity router = start(view("iretail://www.retail.com/main/home").putExtra("RouterFrom", "not_process"));
        assertTrue(router.isFinishing());
        assertNull(shadowOf(router).getNextStartedActivity());

        // no route takes it: handed back to the app's own screens, marked not to be routed again
        router = start(view("iretail://www.retail.com/no_such_page"));
        assertTrue(router.isFinishing());
        Intent again = shadowOf(router).getNextStartedActivity();
        assertEquals(Uri.parse("iretail://www.retail.com/no_such_page"), again.getData());
        assertEquals(app.getPackageName(), again.getPackage());
        assertEquals("not_process", again.getStringExtra("RouterFrom"));
    }

    @Test
    public void interceptorsRunInTheTablesOrderAndCanStopTheRoute() {
        // self shopping checks the camera, then the login: without the camera it stops at once
        RouterActivity router = start(view("iretail://www.retail.com/selfshopping/launch"));
        assertTrue(router.isFinishing());
        assertNull(shadowOf(router).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(UserCenter.getInstance(app).isLogin());

        // with the camera, logged out: the route opens the sign-in page and waits; cancelling it ends the route
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        router = start(view("iretail://www.retail.com/selfshopping/launch"));
        assertFalse(router.isFinishing());
        assertEquals("com.meituan.android.intent.action.login", shadowOf(router).getNextStartedActivity().getAction());
        UserCenter.getInstance(app).cancelLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(router.isFinishing());
        assertNull(shadowOf(router).getNextStartedActivity());
    }

    @Test
    public void mainRouteNamingAStoreOnAColdStartSwitchesToItInThePopup() throws Exception {
        server.addStore(5, "Linked store", 31.2, 121.4);
        PoiManager.getInstance().resetToNone();
        // a first start: no store or location kept from an earlier run (tests of other classes share them)
        PreferenceStore2.getInstance("retail_poi").remove("store_cache_key_v3");
        LocationCache.getInstance().setRetailLocation(null);
        // a cold start: no main screen runs to take the outside link over
        ExternalJumpIntercept.getInstance().setIntercepting(false);
        Intent main = mainScreen(routed("iretail://www.retail.com/main?poiList=5"));
        assertEquals(4, main.getIntExtra("extra_not_init_poi", 0));

        // the main screen hands the link's stores on to the store switch popup, which switches
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent popup = shadowOf(screen).getNextStartedActivity();
        while (popup != null && !RetailPopupActivity.class.getName().equals(popup.getComponent().getClassName())) {
            popup = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(popup);
        RetailPopupActivity switching = Robolectric.buildActivity(RetailPopupActivity.class, popup).setup().get();
        for (int i = 0; i < 50 && PoiManager.getInstance().getPoiId2() != 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(5, PoiManager.getInstance().getPoiId2());
        assertTrue(switching.isFinishing());
    }
}
