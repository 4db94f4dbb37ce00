package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.passport.country.SelectCountryCodeActivity;
import com.meituan.passport.mtui.login.fragment.AccountLoginFragment;
import com.meituan.passport.mtui.login.fragment.DynamicAccountLoginFragment;
import com.meituan.passport.mtui.login.fragment.MobileIndexFragment;
import com.meituan.retail.android.app.RetailApplication;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import passportserver.PassportServer;

/**
 * The sign-in page RetailAccountManager.login() opens by its action in the app as the launcher
 * starts it: it opens on the SMS code sign-in's index page, whose "password" goes to the password page;
 * signing in against the sign-in stand-in; its code button asks only for a number filling the country's rule.
 * RetailAccountManager is app-wide and started once per application, so each test runs in a sandbox of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    private static final String MOBILE = "13800002222";
    private PassportServer server;
    private RetailApplication app;
    private final List<String> heard = new ArrayList<>();
    private IAccountManager.OnAccountChangedListener listener;

    @Before
    public void setUp() throws Exception {
        server = new PassportServer().start();
        System.setProperty("passport.host", server.baseUrl());
        // the app as the launcher starts it: its init tasks start the account manager
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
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

    private static Fragment shown(LoginActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.passport_login_one_tap);
    }

    /** From the index page the page opens on, its "password" to the password page, and signs in there. */
    private TextView signIn(LoginActivity page, String mobile, String password) throws InterruptedException {
        assertTrue("no one-tap page: the sign-in opens on the index page", shown(page) instanceof MobileIndexFragment);
        shown(page).getView().findViewById(R.id.passport_index_other_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(page) instanceof AccountLoginFragment);
        View view = shown(page).getView();
        ((EditText) view.findViewById(R.id.passport_account_account)).setText(mobile);
        ((EditText) view.findViewById(R.id.passport_account_password)).setText(password);
        view.findViewById(R.id.passport_account_login).performClick();
        TextView message = view.findViewById(R.id.passport_account_message);
        waitFor(() -> page.isFinishing() || message.getText().length() > 0);
        return message;
    }

    @Test
    @Config(instrumentedPackages = "com.meituan.passport.loginpage1")
    public void retailAccountManagerLogin_opensTheSignInPageOnTheIndexPage_andItsPasswordPageSignsTheUserIn() throws Exception {
        long id = server.addUser(MOBILE, "secret-1");
        LoginActivity page = openFromLogin().get();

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
        LoginActivity page = openFromLogin().get();

        TextView message = signIn(page, MOBILE, "secret-2");

        assertEquals("Wrong password", message.getText().toString());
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

    @Test
    @Config(instrumentedPackages = "com.meituan.passport.loginpage4")
    public void indexPage_codeOnlyForANumberFillingTheCountrysRule_andThePickedCountryGoesWithTheRequest() throws Exception {
        String number = "139000391";
        ActivityController<LoginActivity> controller = openFromLogin();
        LoginActivity page = controller.get();
        View index = shown(page).getView();
        EditText phone = index.findViewById(R.id.passport_mobile_phone);
        View getCode = index.findViewById(R.id.passport_index_get_code);
        index.findViewById(R.id.passport_index_agreement).performClick();

        phone.setText(number);
        tap(getCode);
        waitFor(() -> server.smsCodeSentTo("86", number) != null);
        assertFalse("9 digits at +86: no code", getCode.isEnabled());
        assertNull(server.smsCodeSentTo("86", number));
        assertTrue(shown(page) instanceof MobileIndexFragment);
        phone.setText("13900039100");
        assertTrue("11 digits at +86", getCode.isEnabled());

        pickCountry(controller, index, "Germany");
        assertEquals("+49", ((TextView) index.findViewById(R.id.passport_country_code)).getText().toString());

        phone.setText("1390");
        assertFalse("Germany's rule: 5 digits at least", getCode.isEnabled());
        phone.setText(number);
        tap(getCode);
        waitFor(() -> shown(page) instanceof DynamicAccountLoginFragment);

        assertTrue("the code page follows", shown(page) instanceof DynamicAccountLoginFragment);
        assertNotNull("the code went to +49 and the number", server.smsCodeSentTo("49", number));
        assertNull(server.smsCodeSentTo("86", number));
    }

    /** The index page's country button opens the picker (resolved by the package manager); the country is tapped there. */
    private void pickCountry(ActivityController<LoginActivity> controller, View index, String country) {
        index.findViewById(R.id.passport_country).performClick();
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SelectCountryCodeActivity.class.getName(), app.getPackageManager().resolveActivity(picker, 0).activityInfo.name);
        controller.pause();
        ListView list = Robolectric.buildActivity(SelectCountryCodeActivity.class, picker).setup().get().findViewById(R.id.passport_ccc_list_view);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            TextView name = row.findViewById(R.id.passport_country);
            if (name != null && country.contentEquals(name.getText())) {
                list.performItemClick(row, i, rows.getItemId(i));
            }
        }
        controller.resume();
    }

    @Test
    @Config(instrumentedPackages = "com.meituan.passport.loginpage5")
    public void codePage_sendAgain_goesToThePickedCountry_andTheCodeSentThenSignsIn() throws Exception {
        String number = "139000392";
        ActivityController<LoginActivity> controller = openFromLogin();
        LoginActivity page = controller.get();
        View index = shown(page).getView();
        pickCountry(controller, index, "Germany");
        ((EditText) index.findViewById(R.id.passport_mobile_phone)).setText(number);
        index.findViewById(R.id.passport_index_agreement).performClick();
        tap(index.findViewById(R.id.passport_index_get_code));
        waitFor(() -> shown(page) instanceof DynamicAccountLoginFragment);
        View codePage = shown(page).getView();
        TextView message = codePage.findViewById(R.id.passport_dynamic_message);

        codePage.findViewById(R.id.passport_dynamic_resend).performClick();
        waitFor(() -> message.length() > 0);

        String code = server.smsCodeSentTo("49", number);
        assertNotNull("send again: the new code went to +49 and the number", code);
        assertNull(server.smsCodeSentTo("86", number));
        ((EditText) codePage.findViewById(R.id.passport_dynamic_code)).setText(code);
        codePage.findViewById(R.id.passport_dynamic_login).performClick();
        waitFor(page::isFinishing);
        assertEquals(number, UserCenter.getInstance(app).getUser().mobile);
        assertEquals("[login]", heard.toString());
    }

    /** A finger's tap: a disabled button takes none. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
