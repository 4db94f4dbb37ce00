package com.meituan.passport.mtui.login.chinamobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.UserCenter;
import com.meituan.passport.handler.UserManager;
import com.meituan.passport.mtui.R;
import com.meituan.passport.mtui.dialog.CommonDialog;
import com.meituan.retail.android.app.RetailApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import passportserver.PassportServer;

/** The China Mobile one-tap page on the login page, against the carrier and sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChinaMobileLoginTest {
    private static final String MOBILE = "13800007777";
    private PassportServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PassportServer().start();
        System.setProperty("passport.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        UserManager.getInstance().setLoginHandler(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        simNumber(MOBILE);
    }

    @After
    public void tearDown() {
        UserCenter.getInstance(app).logout();
        UserManager.getInstance().setLoginHandler(null);
        System.clearProperty("passport.host");
        server.stop();
    }

    private void simNumber(String number) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentActivity openLogin() throws Exception {
        Intent intent = new Intent("com.meituan.android.intent.action.login").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(FragmentActivity.class),
                intent.setClassName(app, info.activityInfo.name)).setup().get();
    }

    private ChinaMobileFragment oneTap(FragmentActivity page) {
        return (ChinaMobileFragment) page.getSupportFragmentManager().findFragmentByTag(LoginActivity.ONE_TAP_TAG);
    }

    @Test
    public void chinaMobileFragment_onTheLoginPage_oneTapSignsInTheSimsNumber() throws Exception {
        server.addUser(MOBILE, "secret123");
        FragmentActivity page = openLogin();
        ChinaMobileFragment fragment = oneTap(page);
        assertNotNull("the carrier confirms a number: the one-tap page shows", fragment);

        fragment.getView().findViewById(R.id.login).performClick();
        waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(MOBILE, UserCenter.getInstance(app).getUser().mobile);
        assertTrue(server.isSignedIn(UserCenter.getInstance(app).getUser().token));
    }

    @Test
    public void oneTap_numberWithNoAccount_asksToSignUp_confirmSignsItUp() throws Exception {
        FragmentActivity page = openLogin();
        ChinaMobileFragment fragment = oneTap(page);
        fragment.getView().findViewById(R.id.login).performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("register_dialog") != null);

        CommonDialog dialog = (CommonDialog) fragment.getChildFragmentManager().findFragmentByTag("register_dialog");
        assertNotNull("no account: the sign-up question", dialog);
        assertFalse(UserCenter.getInstance(app).isLogin());
        assertTrue(((TextView) dialog.getView().findViewById(R.id.passport_warning_message)).getText().toString().contains("has no account yet"));
        dialog.getView().findViewById(R.id.passport_warning_agree).performClick();
        waitFor(page::isFinishing);

        assertEquals(MOBILE, UserCenter.getInstance(app).getUser().mobile);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void oneTap_carrierCannotConfirmTheNumber_offersTheOtherWays_andSignsNobodyIn() throws Exception {
        server.addUser(MOBILE, "secret123");
        FragmentActivity page = openLogin();
        ChinaMobileFragment fragment = oneTap(page);
        simNumber(null);
        ShadowToast.reset();

        fragment.getView().findViewById(R.id.login).performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("fail") != null);

        assertNotNull("the carrier refused: the other ways are offered", fragment.getChildFragmentManager().findFragmentByTag("fail"));
        assertNull("the waiting dialog is gone", fragment.getChildFragmentManager().findFragmentByTag("passport_loading"));
        assertFalse(UserCenter.getInstance(app).isLogin());
        assertFalse(page.isFinishing());
    }

    @Test
    public void loginPage_withoutACarrierNumber_showsNoOneTapPage() throws Exception {
        simNumber(null);
        assertNull(oneTap(openLogin()));
    }

    @Test
    @Config(application = RetailApplication.class, instrumentedPackages = "com.meituan.passport.mtui.login.chinamobile.started")
    public void chinaMobileFragment_showsTheNumberTheCarrierConfirmed() throws Exception {
        // the app as the launcher starts it
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RetailApplication) app).getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        simNumber("13566600777");

        ChinaMobileFragment fragment = oneTap(openLogin());

        assertEquals("13566600777", ((TextView) fragment.getView().findViewById(R.id.phone_number)).getText().toString());
    }
}
