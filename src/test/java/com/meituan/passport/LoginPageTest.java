package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.retail.c.android.account.IAccountManager;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.bean.RetailAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import passportserver.PassportServer;

/**
 * P04: the sign-in page RetailAccountManager.login() opens by its action, signing in against the sign-in stand-in.
 * RetailAccountManager is app-wide and started once per application, so each test runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginPageTest {
    private static final String MOBILE = "13800002222";
    private PassportServer server;
    private Application app;
    private final List<String> heard = new ArrayList<>();
    private IAccountManager.OnAccountChangedListener listener;

    @Before
    public void setUp() throws Exception {
        server = new PassportServer().start();
        System.setProperty("passport.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        RetailAccountManager.getInstance().initOnLibrary(app);
        listener = new IAccountManager.OnAccountChangedListener() {
            @Override
            public void onLogin(RetailAccount account) {
                heard.add("login");
            }

            @Override
            public void onLoginCanceled() {
                heard.add("cancel");
            }

            @Override
            public void onLogout() {
                heard.add("logout");
            }

            @Override
            public void onUpdate(RetailAccount account) {
            }
        };
        RetailAccountManager.getInstance().addOnAccountChangeListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        RetailAccountManager.getInstance().removeOnAccountChangeListener(listener);
        UserCenter center = UserCenter.getInstance(app);
        if (center.isLogin()) {
            String token = center.getUser().token;
            center.logout();
            waitFor(() -> !server.isSignedIn(token));
        }
        System.clearProperty("passport.host");
        server.stop();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page RetailAccountManager.login() starts, resolved by the package manager. */
    private ActivityController<LoginActivity> openFromLogin() {
        RetailAccountManager.getInstance().login();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("login() started no page", started);
        assertEquals("com.meituan.android.intent.action.login", started.getAction());
        ResolveInfo page = app.getPackageManager().resolveActivity(started, 0);
        assertEquals(LoginActivity.class.getName(), page.activityInfo.name);
        return Robolectric.buildActivity(LoginActivity.class, started).setup();
    }

    private void signIn(Activity page, String mobile, String password) throws InterruptedException {
        ((EditText) page.findViewById(R.id.passport_login_phone)).setText(mobile);
        ((EditText) page.findViewById(R.id.passport_login_password)).setText(password);
        page.findViewById(R.id.passport_login_submit).performClick();
        TextView message = page.findViewById(R.id.passport_login_message);
        waitFor(() -> page.isFinishing() || message.getText().length() > 0);
    }

    @Test
    @Config(instrumentedPackages = "com.meituan.passport.loginpage1")
    public void retailAccountManagerLogin_opensTheSignInPage_andTheUsersPasswordSignsIn() throws Exception {
        long id = server.addUser(MOBILE, "secret-1");
        Activity page = openFromLogin().get();

        signIn(page, MOBILE, "secret-1");

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
        UserCenter center = UserCenter.getInstance(app);
        assertEquals(id, center.getUser().id);
        assertTrue(server.isSignedIn(center.getUser().token));
        assertTrue(RetailAccountManager.getInstance().isLogin());
        assertEquals("[login]", heard.toString());
    }

    @Test
    @Config(instrumentedPackages = "com.meituan.passport.loginpage2")
    public void signInPage_wrongPassword_showsTheServersMessage_andStays() throws Exception {
        server.addUser(MOBILE, "secret-1");
        Activity page = openFromLogin().get();

        signIn(page, MOBILE, "secret-2");

        assertEquals("Wrong password", ((TextView) page.findViewById(R.id.passport_login_message)).getText().toString());
        assertFalse(page.isFinishing());
        assertFalse(UserCenter.getInstance(app).isLogin());
        assertTrue(heard.isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "com.meituan.passport.loginpage3")
    public void signInPage_closedWithoutSigningIn_tellsTheAccountListenersItWasCancelled() throws Exception {
        ActivityController<LoginActivity> page = openFromLogin();

        page.get().onBackPressed();
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[cancel]", heard.toString());
    }
}
