package com.meituan.passport.mtui.login.operator;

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
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.LoginActivity;
import com.meituan.passport.UserCenter;
import com.meituan.passport.dialogs.LoadingDialog;
import com.meituan.passport.handler.UserManager;
import com.meituan.passport.mtui.R;
import com.meituan.passport.dialogs.InputDialog;
import com.meituan.passport.mtui.login.fragment.AccountLoginFragment;
import com.meituan.passport.mtui.login.fragment.DynamicAccountLoginFragment;
import com.meituan.passport.mtui.login.fragment.MobileIndexFragment;
import com.meituan.passport.plugins.MobileOperator;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.plugins.SsoPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import carrier.OperatorSsoPlugin;
import passportserver.PassportServer;

/**
 * The sign-in page's operator one-tap page (MobileOperatorFragment) when the host plugged in an
 * operator's SSO plugin, and the SMS code (MobileIndexFragment, DynamicAccountLoginFragment) and
 * password (AccountLoginFragment, LoginService) pages its "use another number" leads to,
 * against the sign-in stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileOperatorLoginTest {
    private static final String MOBILE = "13800008888";
    private PassportServer server;
    private Application app;
    private OperatorSsoPlugin operator;

    @Before
    public void setUp() throws Exception {
        server = new PassportServer().start();
        System.setProperty("passport.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
        UserManager.getInstance().setLoginHandler(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(MOBILE);
        app.getSharedPreferences("passport_login_record", Context.MODE_PRIVATE).edit().putString("account", MOBILE).commit();
        operator = new OperatorSsoPlugin(app, "0", R.drawable.passport_ic_chinamobile_security);
        PluginManager.getInstance().registerPlugin((SsoPlugin) operator);
        PluginManager.getInstance().registerPlugin((MobileOperator) operator);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        PluginManager.getInstance().registerPlugin((SsoPlugin) null);
        PluginManager.getInstance().registerPlugin((MobileOperator) null);
        UserCenter.getInstance(app).logout();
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

    private FragmentActivity openLogin() throws Exception {
        Intent intent = new Intent("com.meituan.android.intent.action.login").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(FragmentActivity.class),
                intent.setClassName(app, info.activityInfo.name)).setup().get();
    }

    private Fragment oneTap(FragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentByTag(LoginActivity.ONE_TAP_TAG);
    }

    private Fragment shown(FragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.passport_login_one_tap);
    }

    @Test
    public void operatorPage_onTheLoginPage_showsTheLastNumber_andOneTapSignsInWithTheOperatorsToken() throws Exception {
        server.addUser(MOBILE, "secret-9");
        FragmentActivity page = openLogin();
        Fragment fragment = oneTap(page);
        assertTrue("an operator plugin with a token: the operator page shows", fragment instanceof MobileOperatorFragment);
        View view = fragment.getView();
        assertEquals(MOBILE, ((TextView) view.findViewById(R.id.phone_number)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.passport_mobile_operator_tip_term_agree)).getText().toString().contains("China Telecom"));

        view.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the terms are not agreed: nothing goes to the operator", operator.getObserver());
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(LoadingDialog.TAG));

        ((CheckBox) view.findViewById(R.id.passport_mobile_operator_checkbox)).setChecked(true);
        view.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the operator is handed the page's observer", operator.getObserver());
        waitFor(page::isFinishing);
        assertEquals("the operator's token signs in and the page closes", Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(MOBILE, UserCenter.getInstance(app).getUser().mobile);
        assertTrue(server.isSignedIn(UserCenter.getInstance(app).getUser().token));
    }

    @Test
    public void operatorPage_aNumberWithNoAccount_endsTheWait_andStays() throws Exception {
        FragmentActivity page = openLogin();
        Fragment fragment = oneTap(page);
        View view = fragment.getView();
        ((CheckBox) view.findViewById(R.id.passport_mobile_operator_checkbox)).setChecked(true);
        view.findViewById(R.id.login).performClick();
        waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag(LoadingDialog.TAG) == null);
        assertNull("the server refused: the wait ends", fragment.getChildFragmentManager().findFragmentByTag(LoadingDialog.TAG));
        assertFalse(page.isFinishing());
        assertFalse(UserCenter.getInstance(app).isLogin());
    }

    private DynamicAccountLoginFragment codePageFor(FragmentActivity page, String mobile) throws InterruptedException {
        oneTap(page).getView().findViewById(R.id.change_number).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment index = shown(page);
        assertTrue("use another number: the SMS code sign-in in its place", index instanceof MobileIndexFragment);
        View view = index.getView();
        ((EditText) view.findViewById(R.id.passport_mobile_phone)).setText(mobile);
        view.findViewById(R.id.passport_index_get_code).performClick();
        assertNull("the terms first", server.smsCodeSentTo(mobile));
        assertEquals(app.getString(R.string.passport_agreement_tip), ((TextView) view.findViewById(R.id.passport_index_message)).getText().toString());
        view.findViewById(R.id.passport_index_agreement).performClick();
        view.findViewById(R.id.passport_index_get_code).performClick();
        waitFor(() -> shown(page) instanceof DynamicAccountLoginFragment);
        assertNotNull(server.smsCodeSentTo(mobile));
        return (DynamicAccountLoginFragment) shown(page);
    }

    @Test
    public void anotherNumber_smsCodePages_aWrongCodeShowsTheError_theSentCodeSignsIn() throws Exception {
        FragmentActivity page = openLogin();
        DynamicAccountLoginFragment codePage = codePageFor(page, MOBILE);
        View view = codePage.getView();
        String code = server.smsCodeSentTo(MOBILE);
        TextView message = view.findViewById(R.id.passport_dynamic_message);
        EditText codeView = view.findViewById(R.id.passport_dynamic_code);
        View login = view.findViewById(R.id.passport_dynamic_login);
        assertTrue(((TextView) view.findViewById(R.id.passport_dynamic_title)).getText().toString().contains(MOBILE));

        codeView.setText(code.substring(0, 5));
        assertFalse("the button waits for the code's length", login.isEnabled());
        codeView.setText(code.equals("000000") ? "111111" : "000000");
        login.performClick();
        waitFor(() -> message.length() > 0);
        assertEquals("Wrong verification code", message.getText().toString());
        assertEquals(0, codeView.length());
        assertFalse(UserCenter.getInstance(app).isLogin());

        codeView.setText(code);
        login.performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(MOBILE, UserCenter.getInstance(app).getUser().mobile);
        assertTrue(server.isSignedIn(UserCenter.getInstance(app).getUser().token));
    }

    @Test
    public void codePage_anotherNumberFromItsDialogGetsTheCode_andBackAsksFirst() throws Exception {
        String other = "13800009999";
        FragmentActivity page = openLogin();
        DynamicAccountLoginFragment codePage = codePageFor(page, MOBILE);
        View view = codePage.getView();

        view.findViewById(R.id.passport_dynamic_other_number).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InputDialog dialog = (InputDialog) codePage.getChildFragmentManager().findFragmentByTag("dynamic_number_dialog");
        ((EditText) dialog.getDialog().findViewById(android.R.id.input)).setText(other);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.smsCodeSentTo(other) != null);
        assertNotNull("the new number gets a code", server.smsCodeSentTo(other));
        assertTrue(((TextView) view.findViewById(R.id.passport_dynamic_title)).getText().toString().contains(other));

        view.findViewById(R.id.passport_dynamic_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back asks first", shown(page) instanceof DynamicAccountLoginFragment);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(page) instanceof MobileIndexFragment);
    }

    @Test
    public void passwordPage_fromTheSmsPage_buttonWaitsForBothFields_andLoginServiceSignsInOnlyWithTheUsersPassword() throws Exception {
        server.addUser(MOBILE, "secret-9");
        FragmentActivity page = openLogin();
        oneTap(page).getView().findViewById(R.id.change_number).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(page) instanceof MobileIndexFragment);
        shown(page).getView().findViewById(R.id.passport_index_other_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment account = shown(page);
        assertTrue(account instanceof AccountLoginFragment);
        View view = account.getView();
        View login = view.findViewById(R.id.passport_account_login);
        TextView message = view.findViewById(R.id.passport_account_message);

        ((EditText) view.findViewById(R.id.passport_account_account)).setText(MOBILE);
        assertFalse(login.isEnabled());
        ((EditText) view.findViewById(R.id.passport_account_password)).setText("secret-0");
        assertTrue(login.isEnabled());
        login.performClick();
        waitFor(() -> message.length() > 0);
        assertEquals("Wrong password", message.getText().toString());

        ((EditText) view.findViewById(R.id.passport_account_password)).setText("secret-9");
        login.performClick();
        waitFor(page::isFinishing);
        assertEquals(MOBILE, UserCenter.getInstance(app).getUser().mobile);

        page.getSupportFragmentManager().popBackStackImmediate();
    }
}
