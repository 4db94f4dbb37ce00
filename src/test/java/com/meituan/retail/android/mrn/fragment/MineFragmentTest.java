package com.meituan.retail.android.mrn.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.meituan.passport.UserCenter;
import com.meituan.passport.mtui.login.fragment.DynamicAccountLoginFragment;
import com.meituan.passport.mtui.login.fragment.MobileIndexFragment;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.other.coupon.CouponDialogFragment;
import com.meituan.retail.c.android.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import passportserver.PassportServer;
import server.RetailServer;

/** The mine tab: the main screen opened with "extra_tab" naming MINE shows the mine page. */
@RunWith(RobolectricTestRunner.class)
// the sandbox of the mine tests that reach the backend (the app's clients keep their first API base)
@Config(instrumentedPackages = "com.meituan.retail.c.android.mine")
public class MineFragmentTest {
    private static RetailServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RetailServer.start();
    }

    private ActivityController<MainActivity> openMineTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, "com.meituan.retail.c.android.ui.main.MainActivity"))
                .putExtra("extra_tab", MainActivity.Tab.MINE.getValue());
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void extraTabMineShowsTheMinePage() {
        ActivityController<MainActivity> controller = openMineTab();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(shown instanceof MineFragment);
        assertTrue(shown.isResumed());
        assertTrue(main.findViewById(R.id.main_tab_mine).isSelected());
        // no JS runtime here: the page shows its error view
        assertTrue(shown.getView().findViewById(R.id.btn_net_request_retry) != null);
        assertEquals("c_ohix2qf", ReportConfig.getInstance().getCid());

        // to the cart tab and back: the mine page is the reported page again
        main.findViewById(R.id.main_tab_shopping_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ReportConfig.getInstance().getCid());
        main.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c_ohix2qf", ReportConfig.getInstance().getCid());
        controller.pause().stop().destroy();
    }

    @Test
    public void storeChosenWhileTheMineTabIsOpenGoesOnToTheListenersAfterIt() throws Exception {
        server.addStore(24, "Hillside store", 31.21, 121.41);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<MainActivity> controller = openMineTab();
        shadowOf(Looper.getMainLooper()).idle();
        List<PoiEntity> heard = new ArrayList<>();
        PoiManager.getInstance().addListener(heard::add);

        // the mine page hears the change first (no React context runs, so nothing goes to JS)
        PoiManager.getInstance().setPoiById(24, "FROM_TEST", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(24, heard.get(0).getPOIId());
        controller.pause().stop().destroy();
    }

    /**
     * Signing in by SMS code (RetailAccountManager.login()) over the mine tab, the backend gives
     * the store's sign-in coupon and, back on the main screen, the mine page's coupon listener opens
     * /coupon/popup_inner: CouponDialogFragment over it with that coupon, closed by a tap; the coupon
     * is the user's now, so the next sign-in gets none and nothing opens.
     */
    @Test
    @Config(instrumentedPackages = {"com.meituan.retail.c.android.mine", "com.meituan.retail.android.mrn.fragment.signin"})
    public void signInOverTheMineTabShowsTheCouponTheBackendGaveOnce() throws Exception {
        PassportServer passport = new PassportServer().start();
        System.setProperty("passport.host", passport.baseUrl());
        try {
            server.addStore(26, "Lakeside store", 31.22, 121.42);
            server.addSignInCoupon(26, 801, "Welcome coupon", "5");
            String user = String.valueOf(passport.addUser("13800005555", "secret-5"));
            RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
            app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
            ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
            RetailApplication.initDependencies();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(app.getBootstrap().awaitAsync(30000));
            PoiManager.getInstance().setPoiById(26, "FROM_TEST", null);
            waitFor(() -> PoiManager.getInstance().getPoiId2() == 26);
            ActivityController<MainActivity> controller = openMineTab();
            shadowOf(Looper.getMainLooper()).idle();

            Fragment popup = signInBySms(controller, passport, "13800005555");
            assertTrue(popup instanceof CouponDialogFragment);
            assertTrue(((CouponDialogFragment) popup).getDialog().isShowing());
            assertEquals("Welcome coupon", ((UserCoupon) popup.getArguments().getSerializable("coupon")).couponUserList.get(0).title);
            assertEquals(1, ((RecyclerView) popup.getView().findViewById(R.id.rv_coupon)).getAdapter().getItemCount());
            assertEquals(1, server.userCoupons(user).size());
            // a tap on the popup closes it
            popup.getView().findViewById(R.id.content_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("CouponDialogAction"));

            UserCenter.getInstance(app).logout();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull("no coupon left to give: nothing opens", signInBySms(controller, passport, "13800005555"));
            assertEquals(1, server.userCoupons(user).size());
            controller.pause().stop().destroy();
        } finally {
            System.clearProperty("passport.host");
            passport.stop();
        }
    }

    /** Signs in by SMS code on the page login() opens over the main screen, back to it; the coupon popup then shown. */
    private static Fragment signInBySms(ActivityController<MainActivity> main, PassportServer passport, String mobile) throws Exception {
        int takes = count(server.requests(), "POST /api/c/activity/coupon/v2/take");
        RetailAccountManager.getInstance().login();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends FragmentActivity> page = Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(started, 0).activityInfo.name).asSubclass(FragmentActivity.class);
        main.pause();
        ActivityController<? extends FragmentActivity> login = Robolectric.buildActivity(page, started).setup();
        View index = shown(login.get(), MobileIndexFragment.class).getView();
        ((EditText) index.findViewById(com.meituan.passport.mtui.R.id.passport_mobile_phone)).setText(mobile);
        index.findViewById(com.meituan.passport.mtui.R.id.passport_index_agreement).performClick();
        index.findViewById(com.meituan.passport.mtui.R.id.passport_index_get_code).performClick();
        waitFor(() -> shown(login.get(), DynamicAccountLoginFragment.class) != null);
        View code = shown(login.get(), DynamicAccountLoginFragment.class).getView();
        ((EditText) code.findViewById(com.meituan.passport.mtui.R.id.passport_dynamic_code)).setText(passport.smsCodeSentTo(mobile));
        code.findViewById(com.meituan.passport.mtui.R.id.passport_dynamic_login).performClick();
        waitFor(() -> login.get().isFinishing());
        login.pause().stop().destroy();
        main.resume();
        waitFor(() -> count(server.requests(), "POST /api/c/activity/coupon/v2/take") == takes + 1);
        // the coupon manager tells its listeners 300 ms after the answer
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return main.get().getSupportFragmentManager().findFragmentByTag("CouponDialogAction");
    }

    private static int count(List<String> requests, String request) {
        int n = 0;
        for (String r : requests) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T> T shown(FragmentActivity page, Class<T> type) {
        return shown(page.getSupportFragmentManager(), type);
    }

    private static <T> T shown(android.support.v4.app.FragmentManager fragments, Class<T> type) {
        for (Fragment f : fragments.getFragments()) {
            T found = !f.isAdded() ? null : type.isInstance(f) ? type.cast(f) : shown(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
