package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.EditText;

import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.clickaction.ClickActionValue;
import com.meituan.passport.exception.monitor.ExceptionMonitor;
import com.meituan.passport.plugins.OAuthPlugin;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.OAuthResult;
import com.meituan.passport.pojo.RiskResult;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.AccountParams;
import com.meituan.passport.pojo.request.BindRequest;
import com.meituan.passport.pojo.request.ChinaMobileTicketRequest;
import com.meituan.passport.utils.PassportApi;
import com.meituan.passport.pojo.request.RiskParamsRequest;
import com.meituan.passport.pojo.YodaResult;
import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.activity.YodaConfirmActivity;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.passport.pojo.KeyValue;
import com.meituan.passport.pojo.LoggedInAppsResult;
import com.meituan.passport.pojo.request.CredentialRequest;
import com.meituan.passport.pojo.request.LoggedInAppsRequest;
import com.meituan.passport.pojo.request.ShareLoginRequest;
import com.meituan.passport.pojo.Ticket;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.MobileParams;
import com.meituan.passport.pojo.request.ResetPasswordRequest;
import com.meituan.passport.pojo.request.UserLoginRequest;
import com.meituan.passport.service.ActionView;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.sso.IRemoteSSOService;
import com.meituan.passport.sso.RemoteSSOService;
import com.meituan.passport.sso.SSOInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.subjects.PublishSubject;

import passportserver.PassportServer;

/** The sign-in SDK's calls, got from the passport service as pages get them, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassportSdkTest {
    private static final String MOBILE = "13800001111";
    private PassportServer server;
    private FragmentActivity activity;
    private Fragment fragment;
    private final List<Object> results = new ArrayList<>();
    private final List<ApiException> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new PassportServer().start();
        System.setProperty("passport.host", server.baseUrl());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "login").commitNow();
    }

    @After
    public void tearDown() {
        NetworkManager.getInstance().reset();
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

    private <R> void send(NetWorkServiceType type, Object request, boolean showErrors) throws InterruptedException {
        results.clear();
        failures.clear();
        ActionView service = PassportServiceHolder.getInstance().getService(type);
        service.setFragment(fragment);
        service.setRequest((com.meituan.passport.pojo.request.BaseRequest) request);
        service.setResultConverter(results::add);
        service.setConverterCallback(new ConverterCallback() {
            @Override
            public boolean onFailed(ApiException exception, boolean fromCache) {
                failures.add(exception);
                return showErrors;
            }
        });
        service.onClick(null);
        waitFor(() -> !results.isEmpty() || !failures.isEmpty());
    }

    private UserLoginRequest codeLogin(String code) {
        UserLoginRequest request = new UserLoginRequest();
        request.param("mobile", MOBILE).param("smscode", code);
        return request;
    }

    @Test
    public void mobileLoginTask_sendsAnSmsCode_andUserLoginServiceSignsInWithIt() throws Exception {
        send(NetWorkServiceType.TYPE_MOBILE_REQUEST_CODE, new MobileParams(MOBILE, "86"), true);
        assertEquals(1, ((YodaResult) results.get(0)).status);
        String code = server.smsCodeSentTo(MOBILE);
        assertNotNull(code);

        send(NetWorkServiceType.TYPE_USER_LOGIN, codeLogin(code), true);
        User user = (User) results.get(0);
        assertEquals(MOBILE, user.mobile);
        assertTrue(server.isSignedIn(user.token));
    }

    @Test
    public void userLoginService_wrongSmsCode_isShownAsTheServersError() throws Exception {
        send(NetWorkServiceType.TYPE_MOBILE_REQUEST_CODE, new MobileParams(MOBILE, "86"), true);
        String code = server.smsCodeSentTo(MOBILE);

        send(NetWorkServiceType.TYPE_USER_LOGIN, codeLogin(code.equals("000000") ? "111111" : "000000"), true);
        assertTrue(results.isEmpty());
        assertEquals(101012, failures.get(0).code);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userLoginService_password_passesOnlyWithTheUsersPassword_andAPageThatTakesTheErrorShowsNothing() throws Exception {
        long id = server.addUser(MOBILE, "secret-1");
        UserLoginRequest wrong = new UserLoginRequest();
        wrong.param("mobile", MOBILE).param("password", "secret-2");
        send(NetWorkServiceType.TYPE_USER_LOGIN, wrong, false);
        assertEquals(101005, failures.get(0).code);
        assertTrue(results.isEmpty());
        assertNull(ShadowToast.getLatestToast());

        UserLoginRequest right = new UserLoginRequest();
        right.param("mobile", MOBILE).param("password", "secret-1");
        send(NetWorkServiceType.TYPE_USER_LOGIN, right, false);
        assertEquals(id, ((User) results.get(0)).id);
    }

    @Test
    public void mobileLoginTask_badNumber_showsTheError_andASignInCodeIsNotSent() throws Exception {
        send(NetWorkServiceType.TYPE_MOBILE_REQUEST_CODE, new MobileParams("12ab", "86"), true);
        assertEquals(101010, failures.get(0).code);
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCodeSentTo("12ab"));
    }

    @Test
    public void logoutTask_userCenterLogout_clearsTheUser_tellsListeners_andSignsTheTokenOut() throws Exception {
        server.addUser(MOBILE, "secret-1");
        UserLoginRequest right = new UserLoginRequest();
        right.param("mobile", MOBILE).param("password", "secret-1");
        send(NetWorkServiceType.TYPE_USER_LOGIN, right, true);
        User user = (User) results.get(0);

        UserCenter center = UserCenter.getInstance(RuntimeEnvironment.getApplication());
        List<UserCenter.LoginEventType> heard = new ArrayList<>();
        center.getLoginObservable().subscribe(event -> heard.add(event.type));
        center.loginSuccess(user, 1);
        assertTrue(center.isLogin());

        center.logout();
        assertFalse(center.isLogin());
        waitFor(() -> !server.isSignedIn(user.token));
        assertFalse(server.isSignedIn(user.token));
        assertEquals("[login, logout]", heard.toString());
    }

    @Test
    public void userLoginService_pageFinishedBeforeTheAnswer_endsSilently() throws Exception {
        UserLoginRequest request = codeLogin("123456");
        ActionView service = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_USER_LOGIN);
        service.setFragment(fragment);
        service.setRequest(request);
        service.setResultConverter(results::add);
        service.onClick(null);
        activity.finish();
        waitFor(() -> false);
        assertTrue(results.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void phoneController_formatsTypedNumbersByCountryCode() {
        EditText input = new EditText(activity);
        input.addTextChangedListener(PassportServiceHolder.getInstance().getPhoneController(86).createTextWatcher(input));
        input.setText("13800001111");
        assertEquals("138 0000 1111", input.getText().toString());
        assertEquals(9, PassportServiceHolder.getInstance().getPhoneController(886).getMaxLength());
        assertEquals("123 456 789", PassportServiceHolder.getInstance().getPhoneController(886).formatPhone("1234567890"));
    }

    @Test
    public void remoteSSOService_boundByItsAction_givesTheSignedInAccountOnly() throws Exception {
        Intent query = new Intent("com.meituan.android.intent.action.remotessoservice");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(query, 0);
        assertEquals(RemoteSSOService.class.getName(), found.get(0).serviceInfo.name);
        Intent bind = new Intent(query).setClassName(found.get(0).serviceInfo.packageName, found.get(0).serviceInfo.name);
        IBinder binder = Robolectric.buildService(RemoteSSOService.class, bind).create().get().onBind(bind);
        IRemoteSSOService sso = IRemoteSSOService.Stub.asInterface(binder);
        assertNull(sso.getSSOInfo());

        User user = new User();
        user.id = 7;
        user.token = "token-7";
        user.username = "seven";
        UserCenter center = UserCenter.getInstance(RuntimeEnvironment.getApplication());
        center.loginSuccess(user, 1);
        try {
            SSOInfo info = sso.getSSOInfo();
            assertEquals("token-7", info.token);
            assertEquals(7, info.id);
            assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.packagename);
        } finally {
            center.logout();
        }
        assertNull(sso.getSSOInfo());
    }

    @Test
    public void rxAppCompatActivity_bindLifecycle_passesItemsOnlyWhileStarted() {
        ActivityController<RxAppCompatActivity> controller = Robolectric.buildActivity(RxAppCompatActivity.class).create();
        PublishSubject<String> source = PublishSubject.create();
        List<String> seen = new ArrayList<>();
        source.compose(controller.get().<String>bindLifecycle()).subscribe(seen::add);
        source.onNext("before start");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(seen.isEmpty());
        controller.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[before start]", seen.toString());
        controller.resume().pause().stop().destroy();
        source.onNext("after destroy");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[before start]", seen.toString());
    }

    @Test
    public void riskCheckTask_flagsAnAppTheServerDoesNotKnow() throws Exception {
        server.addApp("retail-key", activity.getPackageName());
        send(NetWorkServiceType.TYPE_RISK_PARAM, new RiskParamsRequest(ClickActionValue.of("retail-key"), ClickActionValue.of(activity.getPackageName())), true);
        RiskResult known = (RiskResult) results.get(0);
        assertEquals(0, known.riskApp);
        assertEquals(0, known.riskPartner);

        send(NetWorkServiceType.TYPE_RISK_PARAM, new RiskParamsRequest(ClickActionValue.of("retail-key"), ClickActionValue.of("other.package")), true);
        RiskResult other = (RiskResult) results.get(0);
        assertEquals(1, other.riskApp);
        assertEquals(0, other.riskPartner);
    }

    @Test
    public void thirdPartyLoginTask_signsInOnlyWithTheAppsGrant_andAFailureIsMonitored() throws Exception {
        OAuthPlugin before = PluginManager.getInstance().getOAuthPlugin();
        PluginManager.getInstance().registerPlugin(new OAuthPlugin() {
            @Override
            public List<OAuthItem> getOAuthItems() {
                return new ArrayList<>();
            }
        });
        server.addOAuthGrant("weixin", "open-1", "access-1");
        int reportsBefore = ExceptionMonitor.getInstance().getReports().size();

        send(NetWorkServiceType.TYPE_OAUTH_LOGIN, new BindRequest<>(ClickActionValue.of(new OAuthResult("weixin", "forged", "open-1"))), false);
        assertEquals(101144, failures.get(0).code);
        assertEquals("weixin", failures.get(0).type);
        assertEquals(reportsBefore + 1, ExceptionMonitor.getInstance().getReports().size());

        send(NetWorkServiceType.TYPE_OAUTH_LOGIN, new BindRequest<>(ClickActionValue.of(new OAuthResult("weixin", "access-1", "open-1"))), false);
        User user = (User) results.get(0);
        assertTrue(server.isSignedIn(user.token));
        PluginManager.getInstance().registerPlugin(before);
    }

    @Test
    public void resetPasswordTask_setsTheNewPasswordOnlyWithTheSmsCodeSent() throws Exception {
        server.addUser(MOBILE, "old-secret");
        send(NetWorkServiceType.TYPE_RESET_PASSWORD, new ResetPasswordRequest(MOBILE, "999999", "new-secret"), true);
        assertEquals(101012, failures.get(0).code);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());

        send(NetWorkServiceType.TYPE_MOBILE_REQUEST_CODE, new MobileParams(MOBILE, "86"), true);
        send(NetWorkServiceType.TYPE_RESET_PASSWORD, new ResetPasswordRequest(MOBILE, server.smsCodeSentTo(MOBILE), "new-secret"), true);
        assertTrue(((Result) results.get(0)).status());

        UserLoginRequest login = new UserLoginRequest();
        login.param("mobile", MOBILE).param("password", "new-secret");
        send(NetWorkServiceType.TYPE_USER_LOGIN, login, true);
        assertEquals(MOBILE, ((User) results.get(0)).mobile);
    }

    /** A login page that offers more sign-in ways in the dialog. */
    public static class MoreWaysPage extends Fragment implements OtherLoginMoreDialog.OtherLoginCallback {
        final List<String> picked = new ArrayList<>();

        @Override
        public View.OnClickListener getClickListener() {
            return v -> picked.add((String) v.getTag());
        }

        @Override
        public List<KeyValue> getItems() {
            List<KeyValue> items = new ArrayList<>();
            items.add(new KeyValue("password", ClickActionValue.of("Password")));
            items.add(new KeyValue("weixin", ClickActionValue.of("WeChat")));
            return items;
        }
    }

    @Test
    public void otherLoginMoreDialog_listsThePagesWays_andHandsThePickedOneBack() {
        MoreWaysPage page = new MoreWaysPage();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        OtherLoginMoreDialog dialog = new OtherLoginMoreDialog();
        dialog.show(page.getChildFragmentManager(), "more");
        page.getChildFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout list = dialog.getView().findViewById(com.meituan.passport.mtui.R.id.passport_more_other);
        assertEquals(3, list.getChildCount());
        TextView weixin = (TextView) list.getChildAt(2);
        assertEquals("WeChat", weixin.getText().toString());
        weixin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[weixin]", page.picked.toString());
        assertNull(page.getChildFragmentManager().findFragmentByTag("more"));
    }

    @Test
    public void mobileAuthService_passesAfterTheSmsVerificationOfTheVerificationServer() throws Exception {
        server.addUser(MOBILE, "secret-1");
        send(NetWorkServiceType.TYPE_MOBILE_CHECK, new MobileParams(MOBILE, "86"), true);
        assertTrue(results.isEmpty());
        assertTrue(failures.isEmpty());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YodaConfirmActivity.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class, intent).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_editText_phone)).setText(MOBILE);
        page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_btn_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String requestCode = intent.getStringExtra(YodaConfirmActivity.EXTRA_REQUEST_CODE);
        String code = NetworkManager.getInstance().lastIssued(requestCode, 4);
        ((EditText) page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_editText_code)).setText(code);
        page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_btn_verify).performClick();
        waitFor(() -> !results.isEmpty() || !failures.isEmpty());

        Ticket ticket = (Ticket) results.get(0);
        assertEquals(requestCode, ticket.requestCode);
        assertEquals("true", ticket.success);
    }

    @Test
    public void loggedInAppsService_listsTheDevicesApps_andShareLoginServiceSignsInOnceWithATicket() throws Exception {
        server.addDeviceSignIn("device-1", "Grocery", MOBILE);
        send(NetWorkServiceType.TYPE_LOGGED_IN_APPS, new LoggedInAppsRequest("device-1", "Grocery"), true);
        LoggedInAppsResult.AppInfo app = ((LoggedInAppsResult) results.get(0)).data.get(0);
        assertEquals("Grocery", app.appName);
        assertEquals("138****1111", app.mobile);

        send(NetWorkServiceType.TYPE_SHARE_LOGIN, new CredentialRequest(app.ticket, "device-1"), false);
        User user = (User) results.get(0);
        assertEquals(MOBILE, user.mobile);
        assertTrue(server.isSignedIn(user.token));

        send(NetWorkServiceType.TYPE_SHARE_LOGIN, new CredentialRequest(app.ticket, "device-1"), false);
        assertTrue(results.isEmpty());
        assertEquals(101190, ((ApiException) failures.get(0).getCause()).code);
    }

    @Test
    public void shareLoginTask_signsInWithASharedTicket_andRefusesAForgedOne() throws Exception {
        server.addDeviceSignIn("device-2", "Grocery", MOBILE);
        send(NetWorkServiceType.TYPE_LOGGED_IN_APPS, new LoggedInAppsRequest("device-2", "Grocery"), true);
        String ticket = ((LoggedInAppsResult) results.get(0)).data.get(0).ticket;

        send(NetWorkServiceType.TYPE_SHARE_TICKET_LOGIN, new ShareLoginRequest(ClickActionValue.of("forged"), ClickActionValue.of("")), true);
        assertTrue(results.isEmpty());
        assertEquals("Could not read the account of the other app, please sign in again", ShadowToast.getTextOfLatestToast());

        send(NetWorkServiceType.TYPE_SHARE_TICKET_LOGIN, new ShareLoginRequest(ClickActionValue.of(ticket), ClickActionValue.of("")), true);
        assertEquals(MOBILE, ((User) results.get(0)).mobile);
    }

    private AccountParams carrierParams(String token) {
        return new AccountParams(ClickActionValue.of(token), ClickActionValue.of(token), ClickActionValue.of("86"), ClickActionValue.of("app-1"));
    }

    @Test
    public void telecomLoginTask_newNumberSignsUpWithTheTicket_andIsKeptAsTheSignedInUser() throws Exception {
        server.addCarrierGrant("chinatelecom", "carrier-token-1", "13300002222");
        UserCenter center = UserCenter.getInstance(RuntimeEnvironment.getApplication());
        ActionView service = PassportServiceHolder.getInstance().getService(NetWorkServiceType.TYPE_TELECOM_LOGIN);
        service.setActivity(activity);
        service.setRequest(carrierParams("carrier-token-1"));
        service.onClick(null);
        waitFor(center::isLogin);
        try {
            assertEquals("13300002222", center.getUser().mobile);
            assertTrue(server.isSignedIn(center.getUser().token));
            assertTrue(activity.isFinishing());
        } finally {
            center.logout();
        }
    }

    @Test
    public void chinaMobileLoginTask_signsInAKnownNumber_andRefusesATokenTheCarrierDidNotGive() throws Exception {
        long id = server.addUser("13900003333", "secret-1");
        server.addCarrierGrant("chinamobile", "cm-token", "13900003333");
        send(NetWorkServiceType.TYPE_CHINA_MOBILE_LOGIN, carrierParams("forged"), true);
        assertEquals(101144, failures.get(0).code);
        assertEquals("The carrier did not confirm this number", ShadowToast.getTextOfLatestToast());

        send(NetWorkServiceType.TYPE_CHINA_MOBILE_LOGIN, carrierParams("cm-token"), true);
        assertEquals(id, ((User) results.get(0)).id);
    }

    @Test
    public void chinaMobileTicketLoginService_makesTheAccountOnlyWithTheSignUpTicketTheServerGave() throws Exception {
        server.addCarrierGrant("chinamobile", "cm-new", "13700004444");
        String ticket = null;
        try {
            PassportApi.getService().chinamobileLogin("cm-new", null, null, "86", "", "", "").toBlocking().first();
        } catch (ApiException e) {
            assertEquals(101190, e.code);
            ticket = new com.google.gson.JsonParser().parse(e.data).getAsJsonObject().get("ticket").getAsString();
        }
        send(NetWorkServiceType.TYPE_CHINA_MOBILE_SIGNUP, new ChinaMobileTicketRequest("forged"), true);
        assertEquals(101190, failures.get(0).code);
        assertEquals("The sign-up ticket is not valid", ShadowToast.getTextOfLatestToast());

        send(NetWorkServiceType.TYPE_CHINA_MOBILE_SIGNUP, new ChinaMobileTicketRequest(ticket), true);
        assertEquals("13700004444", ((User) results.get(0)).mobile);
    }

    @Test
    public void loginConfig_theAppsConfigAsTheInitTaskSetsIt_offersTheDefaultOAuthButtons() {
        com.meituan.retail.elephant.ElephantManager.getInstance().setLoginConfig(new com.meituan.retail.c.android.init.AppKeyConfig());
        com.meituan.retail.elephant.initimpl.app.InitDelegateHub hub = com.meituan.retail.elephant.initimpl.app.InitDelegateHub.getInstance();
        assertEquals("weixin", hub.getOAuthItems().get(0).type);
        assertEquals("tencent", hub.getOAuthItems().get(1).type);
        assertEquals("maicai", hub.getLoginSource());
    }
}
