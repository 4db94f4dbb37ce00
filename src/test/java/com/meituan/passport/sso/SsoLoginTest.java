package com.meituan.passport.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.handler.UserManager;
import com.meituan.passport.pojo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import passportserver.PassportServer;

/** The SSO account dialog on the sign-in page, with the account another app of the device shares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SsoLoginTest {
    private static final String MOBILE = "13800008888";
    private static final ComponentName OTHER_APP = new ComponentName("com.example.otherapp", "com.example.otherapp.SsoService");
    private PassportServer server;
    private Application app;
    private String otherAppToken;

    @Before
    public void setUp() throws Exception {
        server = new PassportServer().start();
        System.setProperty("passport.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        UserManager.getInstance().setLoginHandler(null);
        server.addUser(MOBILE, "secret123");
        // the other app of the device signed in with its own session, and shares it through its SSO service
        otherAppToken = post("v3/account/mobilelogin", "mobile", MOBILE, "password", "secret123").token;
        // the app gives other apps' SSO services 2 s to answer; a first call through the passport's
        // network stack and the sign-in page (no other app yet) load their classes before the clock runs
        com.meituan.passport.utils.PassportApi.getAccountApi().shareLoginV2(otherAppToken, null, null).toBlocking().first();
        openLogin().finish();
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(OTHER_APP);
        shadowOf(app.getPackageManager()).addIntentFilterForService(OTHER_APP, new IntentFilter("com.meituan.android.intent.action.remotessoservice"));
        SSOInfo shared = new SSOInfo();
        shared.id = 1;
        shared.token = otherAppToken;
        shared.appName = "Other app";
        shadowOf(app).setComponentNameAndServiceForBindService(OTHER_APP, new IRemoteSSOService.Stub() {
            @Override
            public SSOInfo getSSOInfo() {
                return shared;
            }
        });
    }

    @After
    public void tearDown() {
        UserCenter.getInstance(app).logout();
        System.clearProperty("passport.host");
        server.stop();
    }

    private User post(String path, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, User.class);
        }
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

    private SsoAccountDialog awaitDialog(FragmentActivity page) throws InterruptedException {
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("sso") != null);
        SsoAccountDialog dialog = (SsoAccountDialog) page.getSupportFragmentManager().findFragmentByTag("sso");
        assertNotNull("the shared account is offered", dialog);
        return dialog;
    }

    @Test
    public void ssoAccountDialog_onTheLoginPage_signsInAsTheAccountAnotherAppShares() throws Exception {
        FragmentActivity page = openLogin();
        SsoAccountDialog dialog = awaitDialog(page);
        LinearLayout rows = dialog.getView().findViewById(R.id.passport_sso_layout);
        assertEquals(1, rows.getChildCount());
        assertEquals(MOBILE, ((TextView) rows.getChildAt(0).findViewById(R.id.passport_sso_phonenumber)).getText().toString());
        assertTrue("the first row is chosen", rows.getChildAt(0).isSelected());

        dialog.getView().findViewById(R.id.passport_sso_login).performClick();
        waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        User user = UserCenter.getInstance(app).getUser();
        assertEquals(MOBILE, user.mobile);
        assertNotEquals("this app gets its own session", otherAppToken, user.token);
        assertTrue(server.isSignedIn(user.token));
    }

    @Test
    public void sharedAccountSignedOutMeanwhile_theSignInIsRefused_andNobodyIsSignedIn() throws Exception {
        FragmentActivity page = openLogin();
        SsoAccountDialog dialog = awaitDialog(page);
        post("v1/user/logout", "token", otherAppToken);
        ShadowToast.reset();

        dialog.getView().findViewById(R.id.passport_sso_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This account is no longer signed in", ShadowToast.getTextOfLatestToast());
        assertFalse(UserCenter.getInstance(app).isLogin());
        assertFalse(page.isFinishing());
    }

    @Test
    public void sharedSessionAlreadyEnded_noAccountIsOffered() throws Exception {
        post("v1/user/logout", "token", otherAppToken);
        FragmentActivity page = openLogin();
        waitFor(() -> false);
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("sso"));
    }
}
