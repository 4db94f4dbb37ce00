package com.meituan.retail.app.android.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.cache.common.WriterCallbacks;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import com.meituan.passport.R;
import com.meituan.android.cipstorage.c;
import com.meituan.android.common.horn.HornConfigs;
import com.meituan.retail.android.app.PreferenceStore;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.network.LocationManager2;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.category.components.list.GoodsCategoryActivity;
import com.meituan.retail.c.android.category.components.search.SearchGoodsMiddleActivity;
import com.meituan.retail.c.android.category.components.search.SearchGoodsResultActivity;
import com.meituan.retail.c.android.app.config.HornSwitchConfig;
import com.meituan.retail.c.android.mine.components.setting.SettingActivity;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.poi.model.ExternalPOIInfos;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartRequest;
import com.meituan.retail.shop.android.ui.retailpopup.RetailPopupActivity;
import org.robolectric.android.controller.ActivityController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import hornserver.HornServer;
import server.RetailServer;

/**
 * The launcher screen: on a fresh install the privacy dialog; accepting preloads the store data and
 * goes on to the main screen (and a later start goes straight there), declining ends the app. The
 * launch permissions it asks for; a cached splash ad with its countdown, and a tap on it.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so what the start leaves in singletons stays with these tests.
@Config(instrumentedPackages = "com.meituan.retail.c.android.account")
public class SplashActivityTest {

    private static RetailServer server;

    private TestScheduler ticks;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RetailServer.start();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        // The next test is a new install: the app's stores take its own application again.
        ReflectionHelpers.setStaticField(AppDelegate.class, "initialized", false);
        ReflectionHelpers.setField(PreferenceStore.getInstance(), "initialized", false);
        PoiManager.getInstance().resetToNone();
        // the main screen of this install no longer runs
        ExternalJumpIntercept.getInstance().setIntercepting(false);
        // the locate SDK is made again on this install's application
        ReflectionHelpers.setStaticField(LocationManager2.class, "loaderFactory", null);
        ReflectionHelpers.setStaticField(LocationManager2.class, "instance", null);
    }

    @Before
    public void setUp() throws Exception {
        RetailServer.start(); // empties what an earlier test added
        // each test is a new install: the preference store opens this application's files
        ReflectionHelpers.setField(PreferenceStore.getInstance(), "storage", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(c.class, "INSTANCES").clear();
        Application app = RuntimeEnvironment.getApplication();
        // initDependencies runs once per process; each test here stands for a new process.
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        // where the image library looks for its native code
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static FragmentActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has a launcher", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper, its clock going on with the time waited, until done (at most 5 s). */
    private static void settle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Once the app asks the device for its location: a GPS fix by the Riverside store. */
    private static void fixByTheStore() throws Exception {
        fixAt(31.2005, 121.4005);
    }

    /** Once the app asks the device for its location: a GPS fix there. */
    private static void fixAt(double latitude, double longitude) throws Exception {
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        settle(() -> !shadowOf(gps).getLocationUpdateListeners().isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(here);
    }

    /** A fresh install accepted, the device located there, and the main screen it goes on to. */
    private static ActivityController<MainActivity> homeAt(double latitude, double longitude) throws Exception {
        FragmentActivity splash = launch();
        privacyDialog(splash).getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(splash).getNextStartedActivity();
        fixAt(latitude, longitude);
        settle(() -> server.requests().contains("GET /api/c/poi/location/lbs/v2"));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The home page of the Riverside store with its goods shown (a floor of two fruits, one of milk). */
    private static MainActivity homeWithFloors() throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        server.addGoods(7, 701, "Apricots", "Fruit", 1275);
        server.addGoods(7, 702, "Plums", "Fruit", 830);
        server.addGoods(7, 703, "Milk", "Dairy", 300);
        MainActivity home = homeAt(31.2005, 121.4005).get();
        settle(() -> texts(home.getWindow().getDecorView()).contains("Milk"));
        return home;
    }

    /** Taps the add button of the goods item of this title in a home floor. */
    private static void tapAdd(MainActivity home, String title) {
        View item = find(home.getWindow().getDecorView(), title);
        while (item.findViewById(com.meituan.retail.c.android.R.id.btn_add_to_shopping_cart_layout) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(com.meituan.retail.c.android.R.id.btn_add_to_shopping_cart_layout).performClick();
    }

    /** The shown texts from the first one equal to this on, as many as asked for. */
    private static List<String> textsFrom(MainActivity home, String first, int count) {
        List<String> all = texts(home.getWindow().getDecorView());
        int at = all.indexOf(first);
        return all.subList(at, Math.min(all.size(), at + count));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void homeFloorKeepsAllItsGoodsAfterOneIsAddedToTheCart() throws Exception {
        MainActivity home = homeWithFloors();
        assertEquals(Arrays.asList("Apricots", "12.75", "Plums", "8.30", "Dairy", "Milk", "3.00"), textsFrom(home, "Apricots", 7));
        tapAdd(home, "Apricots");
        settle(() -> textsFrom(home, "Apricots", 3).contains("1"));
        assertEquals(Arrays.asList("Apricots", "12.75", "1", "Plums", "8.30", "Dairy", "Milk", "3.00"), textsFrom(home, "Apricots", 8));
    }

    /** A category tile of the home opens that category's goods list (route /category_list, the category page). */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void homeCategoryTileOpensItsCategoryList() throws Exception {
        MainActivity home = homeWithFloors();
        ((View) find(home.findViewById(com.meituan.retail.c.android.R.id.vp_major_category), "Dairy").getParent()).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertNotNull(home.getPackageManager().resolveActivity(link, 0));
        assertEquals("category-list", link.getData().getQueryParameter("mrn_component"));
        assertEquals("101", link.getData().getQueryParameter("category_id")); // Dairy, the store's second category
    }

    /** An outside link through the router screen: the page it opens. */
    private static <T extends Activity> T routed(String uri, Class<T> page) {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(page.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(page, opened).setup().get();
    }

    /** The store's search tip the home loaded (its first goods) is the goods search page's hint, by the link and by the category list's search; an empty search searches it. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theHomesSearchTipIsTheGoodsSearchPagesHintAndAnEmptySearchSearchesIt() throws Exception {
        MainActivity home = homeWithFloors();
        TextView tip = home.findViewById(com.meituan.retail.c.android.R.id.tv_search_tips);
        settle(() -> "Apricots".equals(tip.getText().toString()));
        SearchGoodsMiddleActivity search = routed("iretail://www.retail.com/search_goods_middle?poiId=7", SearchGoodsMiddleActivity.class);
        EditText box = search.findViewById(com.meituan.retail.c.android.R.id.et_search);
        assertEquals("Apricots", box.getHint().toString());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchGoodsResultActivity.class.getName(), home.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        SearchGoodsResultActivity result = Robolectric.buildActivity(SearchGoodsResultActivity.class, next).setup().get();
        assertEquals("Apricots", ((TextView) result.findViewById(com.meituan.retail.c.android.R.id.tv_keywords)).getText().toString());

        GoodsCategoryActivity list = routed("iretail://www.retail.com/category_list?category_id=100", GoodsCategoryActivity.class);
        list.findViewById(com.meituan.retail.c.android.R.id.iv_search).performClick();
        SearchGoodsMiddleActivity fromList = Robolectric.buildActivity(SearchGoodsMiddleActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Apricots", ((EditText) fromList.findViewById(com.meituan.retail.c.android.R.id.et_search)).getHint().toString());
    }

    /** Floors that fail to load turn the home list's footer to its failed state (its retry). */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void floorsThatFailToLoadShowTheFootersRetry() throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        server.addGoods(7, 703, "Milk", "Dairy", 300);
        ActivityController<MainActivity> running = homeAt(31.2005, 121.4005);
        MainActivity home = running.get();
        // the floor's goods, then the recommended ones after it
        settle(() -> java.util.Collections.frequency(texts(home.getWindow().getDecorView()), "3.00") == 2);
        // the store is gone once the page's head of the reload below is answered, before its floors are asked for (a pull down)
        String head = "GET /api/c/homepage/7/home";
        int asked = java.util.Collections.frequency(server.requests(), head);
        Thread remover = new Thread(() -> {
            while (java.util.Collections.frequency(server.requests(), head) == asked) {
                Thread.onSpinWait();
            }
            server.clear();
        });
        remover.start();
        ((com.handmark.pulltorefresh.library2.PullToRefreshBase<?>) home.findViewById(com.meituan.retail.c.android.R.id.ptr_home_list)).setRefreshing();
        settle(() -> home.findViewById(com.meituan.retail.c.android.R.id.l_loading_up_module_on_error) != null
                && home.findViewById(com.meituan.retail.c.android.R.id.l_loading_up_module_on_error).isShown());
        running.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void cartMinusFromOneTakesTheGoodsOutAndNeverBelowNone() throws Exception {
        MainActivity home = homeWithFloors();
        tapAdd(home, "Apricots");
        settle(() -> textsFrom(home, "Apricots", 3).contains("1"));
        assertEquals(java.math.BigDecimal.ONE, server.cart(com.meituan.retail.android.base.uuid.UuidProvider.getNullableUuid()).get(701L));
        // the cart page's minus: an INCREASE by -1 through the app's cart manager
        GoodsItem apricots = new GoodsItem();
        apricots.skuId = 701;
        for (int i = 0; i < 2; i++) {
            ServiceProvider.getCartManager2().addGoods(new CartRequest.CartRequestBuilder().setSource("CART")
                    .setType("INCREASE").addGoods(apricots, "-1", "").build(), null);
            settle(() -> !textsFrom(home, "Apricots", 3).contains("1"));
            assertTrue(server.cart(com.meituan.retail.android.base.uuid.UuidProvider.getNullableUuid()).isEmpty());
        }
        assertEquals(Arrays.asList("Apricots", "12.75", "Plums"), textsFrom(home, "Apricots", 3));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aHomeCallGoesThroughTheNetworkServicesInterceptors() throws Exception {
        homeWithFloors();
        // the network service's ResponseDecodeInterceptor gives a request without a body type the JSON one
        assertEquals("application/json; charset=UTF-8", server.contentType("GET /api/c/homepage/7/home"));
    }

    @Test
    public void theStartLoadsTheSwitchConfigFromTheConfigServerAndAPushLoadsItAgain() throws Exception {
        HornServer horn = new HornServer().start().put("retail_c_config", "{\"score_enable\":true}", 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            HornConfigs.newProcess(app, horn);
            FragmentActivity splash = launch();
            privacyDialog(splash).getView().findViewById(R.id.btn_submit).performClick();
            settle(() -> "{\"score_enable\":true}".equals(String.valueOf(switchConfig())));
            assertTrue(horn.requests().contains("retail_c_config:normal"));

            horn.put("retail_c_config", "{\"score_enable\":false}", 0);
            app.sendBroadcast(new Intent("com.meituan.android.common.horn.HORN_PUSH").putExtra("type", "retail_c_config"));
            settle(() -> "{\"score_enable\":false}".equals(String.valueOf(switchConfig())));
            assertTrue(horn.requests().contains("retail_c_config:push"));
        } finally {
            HornConfigs.stop(RuntimeEnvironment.getApplication(), horn);
        }
    }

    private static Object switchConfig() {
        return ReflectionHelpers.getField(HornSwitchConfig.getInstance(), "config");
    }

    @Test
    public void aJumpSentToTheRunningMainScreenIsOpenedByItsHomePage() throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        server.addGoods(7, 701, "Pears", "Fruit", 600);
        ActivityController<MainActivity> running = homeAt(31.2005, 121.4005);
        MainActivity home = running.get();
        settle(() -> texts(home.getWindow().getDecorView()).contains("Pears"));
        // an outside link handed on to the app that runs (as the splash ad's tap hands it)
        ExternalJumpIntercept.getInstance().openWithTransferIntent(home,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("iretail://www.retail.com/setting")));
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        running.newIntent(main);
        fixByTheStore();
        settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("iretail://www.retail.com/setting", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void noStoreDeliversHereShowsTheOutOfServiceState() throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        server.addGoods(7, 701, "Pears", "Fruit", 600);
        MainActivity home = homeAt(31.30, 121.40).get();
        assertOutOfService(home);
    }

    /** Home shows the failed state the presenter takes (its tip and retry), not a blank page. */
    private static void assertOutOfService(MainActivity home) throws Exception {
        settle(() -> home.findViewById(com.meituan.retail.c.android.R.id.btn_net_request_retry) != null
                && home.findViewById(com.meituan.retail.c.android.R.id.btn_net_request_retry).isShown());
        TextView tips = home.findViewById(com.meituan.retail.c.android.R.id.tv_tips);
        assertTrue(tips.isShown());
        assertEquals(new com.meituan.retail.android.network.NetworkResult<>().getDefaultErrorMessage(), tips.getText().toString());
        assertFalse(texts(home.getWindow().getDecorView()).contains("Pears"));
    }

    @Test
    public void refusedLocationShowsTheOutOfServiceState() throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        server.addGoods(7, 701, "Pears", "Fruit", 600);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity splash = launch();
        privacyDialog(splash).getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        refuse(splash, 1);
        refuse(splash, 2);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertOutOfService(home);
    }

    @Test
    public void linkNamingAnotherStoreTakesTheSwitchStorePathWhileTheMainScreenRuns() throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        server.addGoods(7, 701, "Pears", "Fruit", 600);
        MainActivity home = homeAt(31.2005, 121.4005).get();
        settle(() -> texts(home.getWindow().getDecorView()).contains("Pears"));
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("iretail://www.retail.com/main?tab=shopping_cart&poiList=62"))
                .setPackage(home.getPackageName());
        android.content.pm.ResolveInfo target = home.getPackageManager().resolveActivity(link, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> router = (Class<? extends Activity>) Class.forName(target.activityInfo.name);
        Activity routed = Robolectric.buildActivity(router, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(routed.isFinishing());
        Intent popup = shadowOf(routed).getNextStartedActivity();
        assertEquals(RetailPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("TYPE_SWITCH_POI", popup.getStringExtra("REQUEST_TYPE"));
        ExternalPOIInfos data = popup.getBundleExtra("REQUEST_DATA").getParcelable("extra_switch_data");
        assertEquals(Arrays.asList(62L), data.getPoiIdList());
        assertEquals("SWITCH_STRATEGY_APP_OPENED", data.getSwitchStrategy());
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown views under the view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * A first start in a store with a splash ad, then the ad's image in the image loader's disk
     * cache; a later start is then launched with the countdown's clock in the test's hands.
     */
    private FragmentActivity laterStartWithCachedAd(SplashItem ad) throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        FragmentActivity first = launch();
        privacyDialog(first).getView().findViewById(R.id.btn_submit).performClick();
        // choosing the store fetches the splash ads for it
        PoiManager.getInstance().setPoiById(7, "FROM_TEST", null);
        settle(() -> SplashDataStore.getSplashJson() != null);
        assertTrue(server.requests().contains("GET /api/c/homepage/splash/show"));
        // The loader's own prefetch of the image cannot store here (its buffers are native
        // memory), so its cache file is written as that prefetch leaves it.
        ImagePipelineFactory.getInstance().getMainFileCache().insert(DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(ad.url), null), WriterCallbacks.from(new byte[]{1}));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ticks = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> ticks);
        FragmentActivity splash = launch();
        ticks.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private SplashItem addAd() {
        long now = System.currentTimeMillis();
        SplashItem ad = server.addSplash(11, server.url() + "splash/11.png", "iretail://www.retail.com/setting",
                now - 3600_000, now + 3600_000);
        ad.jumpApp = "app";
        return ad;
    }

    private void tick(int seconds) {
        ticks.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DialogFragment privacyDialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("launch_privacy_dialog");
    }

    @Test
    public void freshInstallAcceptGoesToMainOnHomeWithTheStoreHereAndLaterStartGoesStraightOn() throws Exception {
        server.addStore(7, "Riverside store", 31.20, 121.40);
        server.addGoods(7, 701, "Pears", "Fruit", 600);
        server.addGoods(7, 702, "Milk", "Dairy", 300);
        FragmentActivity splash = launch();
        assertNull(shadowOf(splash).getNextStartedActivity());
        privacyDialog(splash).getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the home provider's preload locates the device (a fix by the store), then asks for the stores there
        fixByTheStore();
        settle(() -> server.requests().contains("GET /api/c/poi/location/lbs/v2"));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle(() -> texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("Fruit", "Dairy", "Pears")));
        assertEquals(MainActivity.Tab.HOME, home.getCurrentTab());
        assertFalse(texts(home.getWindow().getDecorView()).contains("Locating"));
        PopupWindow location = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(location.getContentView()).contains("Deliver to Riverside store"));

        FragmentActivity again = launch();
        assertNull(privacyDialog(again));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartShowsTheCachedAdAndItsCountdownThenTheMainScreen() throws Exception {
        SplashItem ad = addAd();
        FragmentActivity splash = laterStartWithCachedAd(ad);
        SimpleDraweeView image = splash.findViewById(com.meituan.retail.c.android.R.id.jp);
        TextView countdown = splash.findViewById(com.meituan.retail.c.android.R.id.jr);
        assertTrue(image.getController().toString().contains(ad.url));
        assertEquals(View.VISIBLE, splash.findViewById(com.meituan.retail.c.android.R.id.jq).getVisibility());
        assertEquals("3", countdown.getText().toString());
        tick(2);
        assertEquals("1", countdown.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        tick(1);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOnTheAdOpensTheMainScreenWhichOpensItsLinkOnceTheStoreIsLocated() throws Exception {
        FragmentActivity splash = laterStartWithCachedAd(addAd());
        splash.findViewById(com.meituan.retail.c.android.R.id.jp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // handed on through ExternalJumpIntercept: the link's intent travels to the main screen
        assertEquals(2, main.getIntExtra("extra_not_init_poi", 0));
        Intent link = main.getBundleExtra("transfer_iretail").getParcelable("KEY_TRANSFER_IRETAIL_INTENT");
        assertEquals("iretail://www.retail.com/setting", link.getDataString());
        assertEquals(SettingActivity.class.getName(),
                splash.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertTrue(splash.isFinishing());
        tick(3);
        assertNull("the countdown stopped", shadowOf(splash).getNextStartedActivity());
        // the home page locates the store, then opens the link
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        fixByTheStore();
        settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("iretail://www.retail.com/setting", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void refusedPermissionsAreAskedForAgainAndTheAppGoesOn() throws Exception {
        String[] launch = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(launch);
        FragmentActivity splash = launch();
        privacyDialog(splash).getView().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(launch, refuse(splash, 1));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                refuse(splash, 2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // a later start asks for the launch permissions again, location no more
        FragmentActivity again = launch();
        assertArrayEquals(launch, refuse(again, 1));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The permissions the screen asks for under this request code, all refused. */
    private static String[] refuse(FragmentActivity activity, int requestCode) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, asked.requestCode);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, refused);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        return asked.requestedPermissions;
    }

    @Test
    public void declineEndsTheApp() throws Exception {
        FragmentActivity splash = launch();
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            privacyDialog(splash).getView().findViewById(R.id.btn_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            fail("declining exits");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
