package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.dianping.titans.js.JsBean;
import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.JsHost;
import com.dianping.titans.js.jshandler.JsHandler;
import com.google.gson.Gson;
import com.meituan.passport.jsbridge.QQBaseJSHandler;
import com.meituan.passport.mtui.oauth.OAuthFragment;
import android.view.ViewGroup;
import android.os.Bundle;
import com.meituan.passport.jsbridge.QQLoginJSHandler;
import com.meituan.retail.android.app.ErrorReporter;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;
import com.meituan.android.singleton.ContextHolder;
import com.meituan.passport.addifun.security.BindOauthActivity;
import com.meituan.passport.addifun.security.ModifyPasswordActivity;
import com.meituan.passport.addifun.security.rebindphone.RebindPhoneActivity;
import com.meituan.passport.mtui.password.SettingPasswordActivity;
import com.meituan.passport.mtui.retrieve.RetrievePassportActivity;
import com.meituan.passport.mtui.widget.PassportToolbar;
import com.meituan.passport.plugins.OAuthPlugin;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.BindInfo;
import com.meituan.passport.pojo.BindStatus;
import com.meituan.passport.pojo.OAuthItem;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.sankuai.meituan.oauth.OauthLoginActivity;
import com.sankuai.meituan.oauth.OauthResult;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import passportserver.PassportServer;

/** The account pages, started as the program starts them, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountPagesTest {
    private static final String MOBILE = "13800002222";
    private PassportServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PassportServer().start();
        System.setProperty("passport.host", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        ContextHolder.setContext(app);
    }

    @After
    public void tearDown() {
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

    /** Signs in as the app does: the server's user for the password, kept by UserCenter. */
    private User signIn(String mobile, String password) throws Exception {
        User user = post("v3/account/mobilelogin", "mobile", mobile, "password", password);
        assertNotNull(user.token);
        UserCenter.getInstance(app).loginSuccess(user, 1);
        return user;
    }

    /** Signs in with the SMS code the server sent (an account with no password). */
    private User signInByCode(String mobile) throws Exception {
        post("v3/account/mobilelogincode", "mobile", mobile);
        User user = post("v3/account/mobilelogin", "mobile", mobile, "smscode", server.smsCodeSentTo(mobile));
        UserCenter.getInstance(app).loginSuccess(user, 1);
        return user;
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> A start(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no page resolves " + intent, info);
        Class<A> page = (Class<A>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(page, intent.setClassName(app, info.activityInfo.name)).setup().get();
    }

    private void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private void submit(Activity page) throws InterruptedException {
        assertTrue(page.findViewById(R.id.submit).isEnabled());
        ShadowToast.reset();
        page.findViewById(R.id.submit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || page.isFinishing());
    }

    @Test
    public void modifyUserNameActivity_byItsAction_renamesTheSignedInUser() throws Exception {
        server.addUser(MOBILE, "secret123");
        signIn(MOBILE, "secret123");
        Activity page = start(new Intent("com.meituan.android.intent.action.modify_username").setPackage(app.getPackageName()));
        assertEquals("user2222", ((EditText) page.findViewById(R.id.user_name)).getText().toString());

        type(page, R.id.user_name, "grocer_ann");
        submit(page);

        assertEquals("grocer_ann", server.userNameOf(MOBILE));
        assertEquals("grocer_ann", UserCenter.getInstance(app).getUser().username);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void modifyUserName_shortNameKeepsTheButtonOff_takenOrInvalidNameShowsTheServersError() throws Exception {
        server.addUser("13800003333", "other1234");
        server.addUser(MOBILE, "secret123");
        signIn(MOBILE, "secret123");
        Activity page = start(new Intent("com.meituan.android.intent.action.modify_username").setPackage(app.getPackageName()));

        type(page, R.id.user_name, "abc");
        assertFalse(page.findViewById(R.id.submit).isEnabled());
        type(page, R.id.user_name, "ab\u4e2d");
        assertTrue("a wide character weighs two", page.findViewById(R.id.submit).isEnabled());
        type(page, R.id.user_name, "abc");

        type(page, R.id.user_name, "user3333");
        submit(page);
        assertEquals("This user name is taken", ShadowToast.getTextOfLatestToast());

        type(page, R.id.user_name, "ann smith!");
        submit(page);
        assertEquals("A user name has 4 to 20 characters: letters, digits, _ or -", ShadowToast.getTextOfLatestToast());
        assertEquals("user2222", server.userNameOf(MOBILE));
        assertEquals("user2222", UserCenter.getInstance(app).getUser().username);
        assertFalse(page.isFinishing());
    }

    @Test
    public void modifyPasswordActivity_changesThePasswordWithTheOldOne() throws Exception {
        server.addUser(MOBILE, "oldpass12");
        signIn(MOBILE, "oldpass12");
        Activity page = start(new Intent(app, ModifyPasswordActivity.class));
        assertEquals(app.getString(R.string.passport_user_password_modify_title), ((TextView) page.findViewById(R.id.title_text)).getText().toString());

        type(page, R.id.old_password, "oldpass12");
        type(page, R.id.new_password, "newpass34");
        submit(page);

        assertEquals(app.getString(R.string.passport_user_info_modify_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.hasPassword(MOBILE, "newpass34"));
        assertEquals(1, UserCenter.getInstance(app).getUser().hasPassword);
        assertTrue(page.isFinishing());
    }

    @Test
    public void modifyPassword_wrongOldPasswordShowsTheErrorAndKeepsThePassword() throws Exception {
        server.addUser(MOBILE, "oldpass12");
        signIn(MOBILE, "oldpass12");
        Activity page = start(new Intent(app, ModifyPasswordActivity.class));

        type(page, R.id.old_password, "guessed99");
        type(page, R.id.new_password, "newpass34");
        submit(page);

        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(server.hasPassword(MOBILE, "oldpass12"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void modifyPassword_forAnAccountWithNoPasswordSetsTheFirstOne_onlyWhenBothFieldsMatch() throws Exception {
        signInByCode(MOBILE);
        Activity page = start(new Intent(app, ModifyPasswordActivity.class));
        assertEquals(app.getString(R.string.passport_user_password_set_title), ((TextView) page.findViewById(R.id.title_text)).getText().toString());

        type(page, R.id.old_password, "firstpw12");
        type(page, R.id.new_password, "firstpw13");
        submit(page);
        assertEquals(app.getString(R.string.passport_modify_password_different_password), ShadowToast.getTextOfLatestToast());
        assertFalse(server.hasPassword(MOBILE, "firstpw12"));

        type(page, R.id.new_password, "firstpw12");
        submit(page);
        assertEquals(app.getString(R.string.passport_user_info_modify_set_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.hasPassword(MOBILE, "firstpw12"));
    }

    @Test
    public void settingPasswordActivity_setsThePasswordOfAnAccountWithNone() throws Exception {
        signInByCode(MOBILE);
        Activity page = start(new Intent(app, SettingPasswordActivity.class));

        type(page, R.id.old_password, "setpass12");
        type(page, R.id.new_password, "setpass12");
        submit(page);

        assertEquals(app.getString(R.string.passport_user_info_modify_set_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.hasPassword(MOBILE, "setpass12"));
        assertEquals(1, UserCenter.getInstance(app).getUser().hasPassword);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(page.isFinishing());
    }

    /** The app as the launcher starts it: its init tasks register the app's own passport plugins (its OAuth one too). */
    private void startedAsTheLauncherStartsIt() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RetailApplication) app).getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /**
     * The bind page's WeChat tap: the sign-in page it opens asks WeChat for the authorization, WeChat
     * answers the app's entry screen with the code, and the sign-in page's result goes back to the bind page.
     */
    private void bindWeChat(Activity page, String code) throws Exception {
        page.findViewById(R.id.passport_bind_wechat).performClick();
        Intent oauth = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(OauthLoginActivity.class.getName(), app.getPackageManager().resolveActivity(oauth, 0).activityInfo.name);
        OauthLoginActivity signIn = Robolectric.buildActivity(OauthLoginActivity.class, oauth).setup().get();
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals("the authorization is asked of WeChat", "com.tencent.mm", asked.getComponent().getPackageName());

        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = extras;
        assertTrue(MMessageActV2.send(app, args));
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(app.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo.name)
                .asSubclass(Activity.class), fromWeChat).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(signIn.isFinishing());
        shadowOf(page).receiveResult(oauth, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    @Test
    @Config(application = RetailApplication.class, instrumentedPackages = "com.meituan.passport.accountpages.bind1")
    public void bindOauthActivity_weChatsGrantedAuthorizationBindsTheAccount_thenUnbinds() throws Exception {
        startedAsTheLauncherStartsIt();
        server.addUser(MOBILE, "secret123");
        signIn(MOBILE, "secret123");
        server.addOAuthGrant("weixin", "open-7", "code-7");
        BindInfo info = new BindInfo();
        info.weixin = new BindStatus();
        Activity page = start(new Intent(app, BindOauthActivity.class).putExtra(BindOauthActivity.EXTRA_BIND_INFO, info));
        TextView status = page.findViewById(R.id.bind_wechat_status);
        assertEquals(app.getString(R.string.passport_bind_oauth_unbind), status.getText().toString());

        bindWeChat(page, "code-7");
        waitFor(() -> !status.getText().toString().equals(app.getString(R.string.passport_bind_oauth_unbind)));

        assertEquals(MOBILE, server.boundMobileOf("weixin", "open-7"));
        assertEquals("weixin_open-7", status.getText().toString());

        page.findViewById(R.id.passport_bind_wechat).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> status.getText().toString().equals(app.getString(R.string.passport_bind_oauth_unbind)));
        assertNull(server.boundMobileOf("weixin", "open-7"));
    }

    @Test
    @Config(application = RetailApplication.class, instrumentedPackages = "com.meituan.passport.accountpages.bind2")
    public void bindOauth_anAuthorizationTheSignInServerDoesNotHoldIsRefused() throws Exception {
        startedAsTheLauncherStartsIt();
        server.addUser(MOBILE, "secret123");
        signIn(MOBILE, "secret123");
        BindInfo info = new BindInfo();
        info.weixin = new BindStatus();
        Activity page = start(new Intent(app, BindOauthActivity.class).putExtra(BindOauthActivity.EXTRA_BIND_INFO, info));
        ShadowToast.reset();

        bindWeChat(page, "code-unknown");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("The sign-in with this app was not accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.passport_bind_oauth_unbind), ((TextView) page.findViewById(R.id.bind_wechat_status)).getText().toString());
    }

    @Test
    @Config(application = RetailApplication.class, instrumentedPackages = "com.meituan.passport.accountpages.bind3")
    public void bindOauthActivity_bindInfoWithNoWeChatEntry_showsTheBoundAccountAfterTheBind() throws Exception {
        startedAsTheLauncherStartsIt();
        server.addUser(MOBILE, "secret123");
        signIn(MOBILE, "secret123");
        server.addOAuthGrant("weixin", "open-8", "code-8");
        Activity page = start(new Intent(app, BindOauthActivity.class).putExtra(BindOauthActivity.EXTRA_BIND_INFO, new BindInfo()));
        TextView status = page.findViewById(R.id.bind_wechat_status);
        assertEquals(app.getString(R.string.passport_bind_oauth_unbind), status.getText().toString());

        bindWeChat(page, "code-8");
        waitFor(() -> !status.getText().toString().equals(app.getString(R.string.passport_bind_oauth_unbind)));

        assertEquals(MOBILE, server.boundMobileOf("weixin", "open-8"));
        assertEquals("weixin_open-8", status.getText().toString());
        assertFalse(page.isFinishing());
    }

    private void click(Activity page, int id, BooleanSupplier done) throws InterruptedException {
        ShadowToast.reset();
        page.findViewById(id).performClick();
        waitFor(done);
    }

    @Test
    public void rebindPhoneActivity_checksTheOldPhonesCode_thenBindsTheNewNumberWithItsCode() throws Exception {
        server.addUser(MOBILE, "secret123");
        signIn(MOBILE, "secret123");
        Activity page = start(new Intent(app, RebindPhoneActivity.class));
        assertEquals(MOBILE, ((TextView) page.findViewById(R.id.current_mobile)).getText().toString());

        click(page, R.id.rebind_change, () -> page.findViewById(R.id.verify_code) != null);
        type(page, R.id.verify_code, server.smsCodeSentTo(MOBILE));
        click(page, R.id.verify_submit, () -> page.findViewById(R.id.new_mobile) != null);

        type(page, R.id.new_mobile, "13900004444");
        click(page, R.id.send_code, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.passport_rebind_code_sent), ShadowToast.getTextOfLatestToast());
        type(page, R.id.sms_code, server.smsCodeSentTo("13900004444"));
        click(page, R.id.rebind_submit, () -> page.findViewById(R.id.bound_mobile) != null);

        assertEquals("13900004444", UserCenter.getInstance(app).getUser().mobile);
        assertTrue(server.hasPassword("13900004444", "secret123"));
        assertFalse(server.hasPassword(MOBILE, "secret123"));
        page.findViewById(R.id.rebind_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void rebindPhone_aWrongSmsCodeShowsTheErrorAndBindsNothing() throws Exception {
        server.addUser(MOBILE, "secret123");
        signIn(MOBILE, "secret123");
        Activity page = start(new Intent(app, RebindPhoneActivity.class));

        click(page, R.id.rebind_change, () -> page.findViewById(R.id.verify_code) != null);
        String sent = server.smsCodeSentTo(MOBILE);
        type(page, R.id.verify_code, sent.equals("000000") ? "111111" : "000000");
        click(page, R.id.verify_submit, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertNull(page.findViewById(R.id.new_mobile));

        type(page, R.id.verify_code, sent);
        click(page, R.id.verify_submit, () -> page.findViewById(R.id.new_mobile) != null);
        type(page, R.id.new_mobile, "13900005555");
        click(page, R.id.send_code, () -> ShadowToast.getTextOfLatestToast() != null);
        String newCode = server.smsCodeSentTo("13900005555");
        type(page, R.id.sms_code, newCode.equals("000000") ? "111111" : "000000");
        click(page, R.id.rebind_submit, () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertEquals(MOBILE, UserCenter.getInstance(app).getUser().mobile);
        assertTrue(server.hasPassword(MOBILE, "secret123"));
    }

    private Activity startRetrieve() throws Exception {
        Activity page = start(new Intent(app, RetrievePassportActivity.class).putExtra("phoneNumber", MOBILE).putExtra("countryCode", "86"));
        assertEquals(MOBILE, ((EditText) page.findViewById(R.id.retrieve_mobile)).getText().toString());
        assertEquals(app.getString(R.string.passport_retrieve_login_password), ((PassportToolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        click(page, R.id.retrieve_next, () -> page.findViewById(R.id.retrieve_code) != null);
        return page;
    }

    @Test
    public void retrievePassportActivity_resetsThePasswordWithTheSmsCodeSentToTheNumber() throws Exception {
        server.addUser(MOBILE, "forgotten1");
        Activity page = startRetrieve();

        type(page, R.id.retrieve_code, server.smsCodeSentTo(MOBILE));
        click(page, R.id.retrieve_next, () -> page.findViewById(R.id.retrieve_password) != null);
        assertEquals(app.getString(R.string.passport_retrieve_checksecurity_toreset), ((PassportToolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        type(page, R.id.retrieve_password, "remember2");
        click(page, R.id.retrieve_submit, page::isFinishing);

        assertTrue(server.hasPassword(MOBILE, "remember2"));
        assertEquals(app.getString(R.string.passport_retrieve_password_reset), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void retrievePassword_aWrongSmsCodeShowsTheError_andBackReturnsToTheCode() throws Exception {
        server.addUser(MOBILE, "forgotten1");
        Activity page = startRetrieve();
        String sent = server.smsCodeSentTo(MOBILE);

        type(page, R.id.retrieve_code, sent.equals("000000") ? "111111" : "000000");
        click(page, R.id.retrieve_next, () -> page.findViewById(R.id.retrieve_password) != null);
        type(page, R.id.retrieve_password, "remember2");
        click(page, R.id.retrieve_submit, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(server.hasPassword(MOBILE, "forgotten1"));

        ((PassportToolbar) page.findViewById(R.id.toolbar)).getBackImage().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.findViewById(R.id.retrieve_code));
        assertEquals(app.getString(R.string.passport_retrieve_login_password), ((PassportToolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private QQLoginJSHandler loginByQQ(FragmentActivity page) {
        ServiceLoader2.init(app, ErrorReporter.getInstance());
        JsHandler handler = JsHandlerFactory.createJsHandler(new PageHost(page), JsBean.create("meituan.loginByQQ", "{}", "cb"));
        assertTrue(handler instanceof QQLoginJSHandler);
        handler.exec();
        return (QQLoginJSHandler) handler;
    }

    private Intent qqGrant(String accessToken, String openId) {
        OauthResult granted = new OauthResult();
        granted.setType("tencent");
        granted.setAccessToken(accessToken);
        granted.setOpenId(openId);
        return new Intent().putExtra("oauth_result", granted);
    }

    @Test
    public void qqLoginJsHandler_fromTheWebBridge_signsInWithTheQQGrant() throws Exception {
        OAuthPlugin before = PluginManager.getInstance().getOAuthPlugin();
        PluginManager.getInstance().registerPlugin(new OAuthPlugin() {
            @Override
            public List<OAuthItem> getOAuthItems() {
                return new ArrayList<>();
            }
        });
        try {
            server.addOAuthGrant("tencent", "qq-open-1", "qq-access-1");
            FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            QQLoginJSHandler handler = loginByQQ(page);
            Intent oauth = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals("tencent", oauth.getStringExtra("type"));
            int reports = SkyeyeReporter.getReports().size();

            handler.onActivityResult(QQBaseJSHandler.REQUEST_CODE_QQ_OAUTH, Activity.RESULT_OK, qqGrant("qq-access-1", "qq-open-1"));
            waitFor(() -> handler.getLastResult() != null);

            assertTrue(UserCenter.getInstance(app).isLogin());
            assertTrue(server.isSignedIn(UserCenter.getInstance(app).getUser().token));
            assertEquals("success", new org.json.JSONObject(handler.getLastResult()).getString("status"));
            assertEquals("oauth_login_binded_success", SkyeyeReporter.getReports().get(reports).event);
        } finally {
            PluginManager.getInstance().registerPlugin(before);
        }
    }

    @Test
    public void qqLoginJsHandler_aGrantTheQQAppDidNotGiveSignsNobodyIn_andACancelTellsThePage() throws Exception {
        OAuthPlugin before = PluginManager.getInstance().getOAuthPlugin();
        PluginManager.getInstance().registerPlugin(new OAuthPlugin() {
            @Override
            public List<OAuthItem> getOAuthItems() {
                return new ArrayList<>();
            }
        });
        try {
            FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            QQLoginJSHandler handler = loginByQQ(page);
            int reports = SkyeyeReporter.getReports().size();
            ShadowToast.reset();
            handler.onActivityResult(QQBaseJSHandler.REQUEST_CODE_QQ_OAUTH, Activity.RESULT_OK, qqGrant("forged", "qq-open-2"));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals("The sign-in with this app was not accepted", ShadowToast.getTextOfLatestToast());
            assertFalse(UserCenter.getInstance(app).isLogin());
            assertEquals(reports, SkyeyeReporter.getReports().size());

            QQLoginJSHandler cancelled = loginByQQ(page);
            cancelled.onActivityResult(QQBaseJSHandler.REQUEST_CODE_QQ_OAUTH, Activity.RESULT_CANCELED, null);
            assertEquals("fail", new org.json.JSONObject(cancelled.getLastResult()).getString("status"));
        } finally {
            PluginManager.getInstance().registerPlugin(before);
        }
    }

    /** Registers an OAuth plugin offering the types; gives back the one it replaced. */
    private OAuthPlugin offer(String... types) {
        OAuthPlugin before = PluginManager.getInstance().getOAuthPlugin();
        PluginManager.getInstance().registerPlugin(new OAuthPlugin() {
            @Override
            public List<OAuthItem> getOAuthItems() {
                List<OAuthItem> items = new ArrayList<>();
                for (String type : types) {
                    items.add(new OAuthItem(type, type + " app", 0));
                }
                return items;
            }
        });
        return before;
    }

    /** The other sign-in ways row of a login page (the login pages are not in the tree: a page of the test holds it). */
    private OAuthFragment oauthRow(FragmentActivity page) {
        OAuthFragment fragment = new OAuthFragment();
        Bundle args = new Bundle();
        args.putString("arg_fragment_type", "dynamic");
        fragment.setArguments(args);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "oauth").commitNow();
        return fragment;
    }

    @Test
    public void oauthFragment_signsInWithTheAppPickedInItsRow_andClosesTheLoginPage() throws Exception {
        OAuthPlugin before = offer("weixin", "tencent");
        try {
            server.addOAuthGrant("weixin", "wx-open-1", "wx-access-1");
            FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            OAuthFragment fragment = oauthRow(page);
            ViewGroup row = (ViewGroup) fragment.getView();
            assertEquals(2, row.getChildCount());
            int reports = SkyeyeReporter.getReports().size();

            row.findViewWithTag("weixin").performClick();
            Intent oauth = shadowOf(page).getNextStartedActivityForResult().intent;
            assertEquals("weixin", oauth.getStringExtra("type"));
            OauthResult granted = new OauthResult();
            granted.setType("weixin");
            granted.setAccessToken("wx-access-1");
            granted.setOpenId("wx-open-1");
            shadowOf(page).receiveResult(oauth, Activity.RESULT_OK, new Intent().putExtra("oauth_result", granted));
            waitFor(page::isFinishing);

            assertTrue(UserCenter.getInstance(app).isLogin());
            assertEquals(300, UserCenter.getInstance(app).getLoginType());
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            assertEquals("oauth_login_binded_success", SkyeyeReporter.getReports().get(reports).event);
        } finally {
            PluginManager.getInstance().registerPlugin(before);
        }
    }

    @Test
    public void oauthFragment_aForgedGrantShowsTheError_andMoreThanFourWaysGoToTheSheet() throws Exception {
        OAuthPlugin before = offer("weixin", "tencent", "alipay", "weibo", "apple");
        try {
            FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            OAuthFragment fragment = oauthRow(page);
            ViewGroup row = (ViewGroup) fragment.getView();
            assertEquals(4, row.getChildCount());
            row.findViewWithTag("more").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(fragment.getChildFragmentManager().findFragmentByTag("dialog"));

            row.findViewWithTag("tencent").performClick();
            Intent oauth = shadowOf(page).getNextStartedActivityForResult().intent;
            OauthResult forged = new OauthResult();
            forged.setType("tencent");
            forged.setAccessToken("forged");
            forged.setOpenId("qq-open-9");
            ShadowToast.reset();
            shadowOf(page).receiveResult(oauth, Activity.RESULT_OK, new Intent().putExtra("oauth_result", forged));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals("The sign-in with this app was not accepted", ShadowToast.getTextOfLatestToast());
            assertFalse(UserCenter.getInstance(app).isLogin());
            assertFalse(page.isFinishing());
        } finally {
            PluginManager.getInstance().registerPlugin(before);
        }
    }

    private static final class PageHost implements JsHost {
        private final Activity activity;

        PageHost(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void startActivity(Intent intent) {
            activity.startActivity(intent);
        }

        @Override
        public void setOnScrollEnabled(boolean enabled) {
        }

        @Override
        public String getWorkerKey() {
            return null;
        }

        @Override
        public Activity h() {
            return activity;
        }

        @Override
        public void loadJs(String script) {
        }
    }
}
