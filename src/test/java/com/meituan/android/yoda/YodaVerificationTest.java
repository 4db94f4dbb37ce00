package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import com.meituan.android.yoda.activity.YodaConfirmActivity;
import com.meituan.android.yoda.network.NetworkManager;
import com.meituan.android.yoda.plugins.NetEnvPlugin;
import com.meituan.android.yoda.plugins.PluginConfig;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaUrlBuilder;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.android.yoda.widget.view.TextSuccessInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** P32: the verification SDK as the login/payment code starts it, against the verification server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YodaVerificationTest {
    private static final String CODE = "req-1";
    private FragmentActivity caller;
    private final StringBuilder heard = new StringBuilder();

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(String requestCode, String responseCode) {
            heard.append("success:").append(requestCode).append(':').append(responseCode != null);
        }

        @Override
        public void onError(String requestCode, Error error) {
            heard.append("error:").append(error.code);
        }

        @Override
        public void onCancel(String requestCode) {
            heard.append("cancel:").append(requestCode);
        }
    };

    @Before
    public void setUp() {
        caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        NetworkManager.getInstance().reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the verification the way passport does and opens the page the package manager resolves. */
    private ActivityController<YodaConfirmActivity> start(String methods) {
        NetworkManager.getInstance().openSession(CODE, methods);
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("no verification page started", intent);
        ResolveInfo info = caller.getPackageManager().resolveActivity(intent, 0);
        assertEquals(YodaConfirmActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(YodaConfirmActivity.class, intent).setup();
    }

    private static TextInputView openPassword(YodaConfirmActivity page) {
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        TextInputView input = page.findViewById(YodaResources.YodaIdRes.yoda_pwd_textInputView);
        assertNotNull("password page not shown", input);
        return input;
    }

    private static void type(TextInputView input, String text) {
        input.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    @Test
    public void passwordVerificationSendsTheEntryAndReportsSuccess() {
        ActivityController<YodaConfirmActivity> controller = start("18");
        NetworkManager.getInstance().setSecret(CODE, 18, "payhash", "246810");
        YodaConfirmActivity page = controller.get();
        TextInputView input = openPassword(page);
        View next = page.findViewById(YodaResources.YodaIdRes.yoda_pwd_btn_next);
        type(input, "2468");
        assertFalse("next enabled before six digits", next.isEnabled());
        type(input, "10");
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndClearsTheEntry() {
        ActivityController<YodaConfirmActivity> controller = start("18");
        NetworkManager.getInstance().setSecret(CODE, 18, "payhash", "246810");
        YodaConfirmActivity page = controller.get();
        TextInputView input = openPassword(page);
        type(input, "111111");
        page.findViewById(YodaResources.YodaIdRes.yoda_pwd_btn_next).performClick();
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        assertFalse("entry not cleared", input.isFull());
        assertFalse(page.findViewById(YodaResources.YodaIdRes.yoda_pwd_btn_next).isEnabled());
        assertEquals("", heard.toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void nothingPassesWhenTheServerHoldsNoSecret() {
        YodaConfirmActivity page = start("18").get();
        TextInputView input = openPassword(page);
        type(input, "000000");
        page.findViewById(YodaResources.YodaIdRes.yoda_pwd_btn_next).performClick();
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        assertEquals("", heard.toString());
    }

    @Test
    public void cancelOnTheConfirmPageReachesTheCaller() {
        YodaConfirmActivity page = start("18").get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_cancel).performClick();
        assertEquals("cancel:" + CODE, heard.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void unknownRequestCodeAndUnsupportedMethodEndInTheCallersError() {
        YodaVerification.create(caller, callback).startVerify("nobody-opened-this");
        idle();
        assertEquals("error:" + NetworkManager.CODE_SESSION_INVALID, heard.toString());
        assertEquals("verification expired", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(caller).getNextStartedActivity());

        heard.setLength(0);
        NetworkManager.getInstance().openSession(CODE, "999");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        assertTrue(heard.toString(), heard.toString().startsWith("error:"));
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void netEnvPluginSetAtAppStartChoosesTheEnvironment() {
        PluginConfig.getInstance().getEnvConfig().setNetEnvPlugin(new NetEnvPlugin() {
            @Override
            public int getNetEnv() {
                return 3;
            }
        });
        try {
            String url = YodaUrlBuilder.buildGeneralPageUrl("c1", "login", "default");
            assertTrue(url, url.contains("env=dev"));
            assertTrue(url, url.startsWith("http://localhost"));
        } finally {
            PluginConfig.getInstance().getEnvConfig().setNetEnvPlugin(null);
        }
    }

    @Test
    public void smsVerificationSendsTheIssuedCodeAndReportsSuccess() {
        YodaConfirmActivity page = start("4").get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        EditText phone = page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_editText_phone);
        View send = page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_btn_send_code);
        phone.setText("2380000000");
        assertFalse("send enabled for an invalid number", send.isEnabled());
        phone.setText("13800000000");
        assertTrue(send.isEnabled());
        send.performClick();
        idle();
        assertEquals("The code was sent", ShadowToast.getTextOfLatestToast());
        assertFalse("resend allowed during the count-down", send.isEnabled());
        String code = NetworkManager.getInstance().lastIssued(CODE, 4);
        assertNotNull(code);
        ((EditText) page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_editText_code)).setText(code);
        page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_btn_verify).performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongSmsCodeShowsTheErrorAndClearsTheCode() {
        NetworkManager.getInstance().openSession(CODE, "4");
        NetworkManager.getInstance().setInfo(CODE, "mobile", "13800000000");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        EditText phone = page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_editText_phone);
        assertEquals("13800000000", phone.getText().toString());
        View verify = page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_btn_verify);
        EditText codeBox = page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_editText_code);
        assertFalse("verify enabled with an empty code", verify.isEnabled());
        page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_btn_send_code).performClick();
        idle();
        codeBox.setText("000000".equals(NetworkManager.getInstance().lastIssued(CODE, 4)) ? "111111" : "000000");
        verify.performClick();
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        assertEquals("", codeBox.getText().toString());
        assertEquals("", heard.toString());
    }

    /** Captcha (type 1) is an in-place check: its page opens at once, without the confirm step. */
    private YodaConfirmActivity startCaptcha() {
        NetworkManager.getInstance().openSession(CODE, "1");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        return page;
    }

    @Test
    public void captchaSendsWhatWasTypedAndOnlyTheServedTextPasses() {
        YodaConfirmActivity page = startCaptcha();
        EditText input = page.findViewById(YodaResources.YodaIdRes.yoda_captcha_input);
        View confirm = page.findViewById(YodaResources.YodaIdRes.yoda_captcha_right_btn);
        confirm.performClick();
        assertEquals("Enter the characters in the picture", ShadowToast.getTextOfLatestToast());
        input.setText("????");
        confirm.performClick();
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        assertEquals("", heard.toString());
        input.setText(NetworkManager.getInstance().lastIssued(CODE, 1));
        confirm.performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void captchaCancelReachesTheCaller() {
        YodaConfirmActivity page = startCaptcha();
        page.findViewById(YodaResources.YodaIdRes.yoda_captcha_left_btn).performClick();
        assertEquals("cancel:" + CODE, heard.toString());
    }

    @Test
    public void phoneCompletionShowsTheMaskedNumberAndSendsTheFilledOne() {
        NetworkManager.getInstance().openSession(CODE, "87");
        NetworkManager.getInstance().setInfo(CODE, "prompt", "{\"mobile\":\"138****0000\"}");
        NetworkManager.getInstance().setSecret(CODE, 87, "filledMobile", "13812340000");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        TextInputView input = page.findViewById(YodaResources.YodaIdRes.yoda_cp_textInputView);
        View next = page.findViewById(YodaResources.YodaIdRes.yoda_cPhone_btn_next);
        type(input, "9999");
        assertEquals("138" + "9999" + "0000", input.getFullStr());
        next.performClick();
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        assertEquals("", heard.toString());
        input.clearInput();
        type(input, "1234");
        next.performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }

    @Test
    public void nameCompletionSendsTheFilledNameAndRetriesAfterAWrongOne() {
        NetworkManager.getInstance().openSession(CODE, "100");
        NetworkManager.getInstance().setInfo(CODE, "prompt", "{\"name\":\"*ang\",\"message\":\"Complete the name\"}");
        NetworkManager.getInstance().setSecret(CODE, 100, "filledName", "Wang");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        TextSuccessInputView input = page.findViewById(YodaResources.YodaIdRes.yoda_cn_textSuccessInputView);
        View next = page.findViewById(YodaResources.YodaIdRes.yoda_cName_btn_next);
        input.onCreateInputConnection(new EditorInfo()).commitText("X", 1);
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        assertEquals("", heard.toString());
        input.clearCells();
        input.onCreateInputConnection(new EditorInfo()).commitText("W", 1);
        assertEquals("Wang", input.getFullStr());
        next.performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }

    @Test
    public void birthdayNeedsEightDigitsAndAWrongOneIsCleared() {
        NetworkManager.getInstance().openSession(CODE, "89");
        NetworkManager.getInstance().setSecret(CODE, 89, "", "19900101");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        EditText input = page.findViewById(YodaResources.id.yoda_completebirthday_editText);
        View next = page.findViewById(YodaResources.id.yoda_completebirthday_verify_next);
        input.setText("1990010");
        assertFalse(next.isEnabled());
        input.setText("19900102");
        next.performClick();
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        input.setText("19900101");
        next.performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }

    @Test
    public void merchantOrderNumberShowsTheOrderAndSubmitsOnTheFourthDigit() {
        NetworkManager.getInstance().openSession(CODE, "97");
        NetworkManager.getInstance().setInfo(CODE, "prompt",
                "{\"paytype\":\"alipay\",\"paydate\":\"2026-12-01\",\"payno\":\"4200****1234\",\"remaincount\":2}");
        NetworkManager.getInstance().setSecret(CODE, 97, "payOrderId", "1234");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        assertEquals("Merchant order number: 4200****1234",
                ((TextView) page.findViewById(com.meituan.android.yoda.R.id.yoda_merchantTradeNumber_number)).getText().toString());
        assertEquals("Show another order (2 left)",
                ((TextView) page.findViewById(com.meituan.android.yoda.R.id.yoda_merchantTradeNumber_refresh_textView)).getText().toString());
        TextInputView input = page.findViewById(com.meituan.android.yoda.R.id.yoda_merchantTradeNumber_textInputView);
        type(input, "4321");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFull());
        type(input, "1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }
}
