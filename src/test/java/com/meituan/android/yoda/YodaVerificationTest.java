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
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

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

/** The verification SDK as the login/payment code starts it, against the verification server stand-in. */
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

    /** A voice code (type 40, the SMS page's "can't get the code" way) has its own page. */
    @Test
    public void voiceVerificationCallsWithTheCodeAndReportsSuccess() {
        YodaConfirmActivity page = start("40").get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        EditText phone = page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_editText_phone);
        assertNotNull("no voice page", phone);
        phone.setText("13800000000");
        page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_btn_send_code).performClick();
        java.util.ArrayList<View> choice = new java.util.ArrayList<>();
        android.app.Dialog tips = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tips.getWindow().getDecorView().findViewsWithText(choice, page.getString(R.string.yoda_voice_user_tips2_convenient),
                View.FIND_VIEWS_WITH_TEXT);
        choice.get(0).performClick();
        idle();
        assertEquals("The code was sent", ShadowToast.getTextOfLatestToast());
        String code = NetworkManager.getInstance().lastIssued(CODE, 40);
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

    /** Captcha (type 1) and slider (71) are in-place checks: a dialog opens at once, without the confirm step. */
    private YodaConfirmActivity startCheck(String type) {
        if (type != null) {
            NetworkManager.getInstance().openSession(CODE, type);
        }
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        return page;
    }

    private static View check(YodaConfirmActivity page) {
        return page.getSupportFragmentManager().findFragmentByTag("yoda_page").getView();
    }

    @Test
    public void captchaSendsWhatWasTypedAndOnlyTheServedTextPasses() {
        YodaConfirmActivity page = startCheck("1");
        EditText input = check(page).findViewById(YodaResources.YodaIdRes.yoda_captcha_input);
        View confirm = check(page).findViewById(YodaResources.YodaIdRes.yoda_captcha_right_btn);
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
        YodaConfirmActivity page = startCheck("1");
        check(page).findViewById(YodaResources.YodaIdRes.yoda_captcha_left_btn).performClick();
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
        assertEquals("the error shown more than once", 1, ShadowToast.shownToastCount());
        assertFalse(input.isFull());
        type(input, "1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }

    private static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void addressShowsTheRetryDialogThenSendsTheChosenPlace() {
        NetworkManager.getInstance().openSession(CODE, "79");
        NetworkManager.getInstance().setInfo(CODE, "prompt", "{\"geolocation\":{\"selectcnt\":1,\"hint\":\"Where do you shop?\","
                + "\"items\":[{\"geohash\":\"wx4g0\",\"locationDesc\":\"Home\"},{\"geohash\":\"wx4g1\",\"locationDesc\":\"Office\"}]}}");
        NetworkManager.getInstance().setSecret(CODE, 79, "geolocation", "[\"wx4g1\"]");
        NetworkManager.getInstance().failNextInfo(CODE, 121042, "not ready");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        Fragment address = page.getSupportFragmentManager().findFragmentById(YodaResources.YodaIdRes.yoda_fragment_container);
        Fragment dialog = address.getChildFragmentManager().findFragmentByTag("InfoErrorDialogFragment");
        assertNotNull("no retry dialog", dialog);
        ((TextView) dialog.getView().findViewById(YodaResources.YodaIdRes.yoda_infoerror_button_right)).performClick();
        idle();
        assertEquals("Where do you shop?", ((TextView) page.findViewById(YodaResources.YodaIdRes.yoda_address_tip)).getText().toString());
        RecyclerView list = page.findViewById(YodaResources.YodaIdRes.yoda_address_recyclerView);
        View next = page.findViewById(YodaResources.YodaIdRes.yoda_address_verify_next);
        assertFalse(next.isEnabled());
        clickRow(list, 0);
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        assertEquals("verification failed", ShadowToast.getTextOfLatestToast());
        clickRow(list, 1);
        next.performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }

    @Test
    public void addressReloadDropsThePickMadeBeforeIt() {
        NetworkManager.getInstance().openSession(CODE, "79");
        NetworkManager.getInstance().setInfo(CODE, "prompt", "{\"geolocation\":{\"selectcnt\":2,\"hint\":\"Where do you shop?\","
                + "\"items\":[{\"geohash\":\"wx4g0\",\"locationDesc\":\"Home\"},{\"geohash\":\"wx4g1\",\"locationDesc\":\"Office\"},"
                + "{\"geohash\":\"wx4g2\",\"locationDesc\":\"Gym\"}]}}");
        NetworkManager.getInstance().setSecret(CODE, 79, "geolocation", "[\"wx4g1\",\"wx4g2\"]");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        RecyclerView list = page.findViewById(YodaResources.YodaIdRes.yoda_address_recyclerView);
        View next = page.findViewById(YodaResources.YodaIdRes.yoda_address_verify_next);
        clickRow(list, 0);
        page.findViewById(YodaResources.YodaIdRes.yoda_historyaddress_refresh).performClick();
        idle();
        assertFalse(next.isEnabled());
        clickRow(list, 1);
        assertFalse(next.isEnabled());
        clickRow(list, 2);
        assertTrue(next.isEnabled());
        next.performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }

    private static Map<String, Object> deal(double id, String title) {
        Map<String, Object> deal = new HashMap<>();
        deal.put("dealid", id);
        deal.put("couponTitle", title);
        return deal;
    }

    @Test
    public void purchaseHistorySendsTheChosenDeal() {
        Map<String, Object> deals = new HashMap<>();
        deals.put("selectcnt", 1.0);
        deals.put("hint", "Which did you buy?");
        deals.put("items", Arrays.asList(deal(11, "Apples"), deal(12, "Milk")));
        Map<String, Object> prompt = new HashMap<>();
        prompt.put("purchaseddeal", deals);
        NetworkManager.getInstance().openSession(CODE, "69");
        NetworkManager.getInstance().setInfo(CODE, "prompt", prompt);
        NetworkManager.getInstance().setSecret(CODE, 69, "purchaseddeal", "[\"12\"]");
        YodaVerification.create(caller, callback).startVerify(CODE);
        idle();
        YodaConfirmActivity page = Robolectric.buildActivity(YodaConfirmActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        page.findViewById(YodaResources.YodaIdRes.yoda_confirm_button).performClick();
        idle();
        assertEquals("Which did you buy?", ((TextView) page.findViewById(YodaResources.YodaIdRes.yoda_address_tip)).getText().toString());
        clickRow(page.findViewById(YodaResources.YodaIdRes.yoda_address_recyclerView), 1);
        page.findViewById(YodaResources.YodaIdRes.yoda_address_verify_next).performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }

    private static MotionEvent touch(int action, float x) {
        MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
        props.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = 10;
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[]{props},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** The stand-in server never passes a slide alone: it asks for a captcha under a new request code. */
    @Test
    public void sliderSlideIsSentAndTheServersCaptchaFollowsToSuccess() {
        YodaConfirmActivity page = startCheck("71");
        View block = check(page).findViewById(YodaResources.YodaIdRes.yoda_slider_block);
        block.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        block.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("no captcha after the slide", next);
        String nextCode = next.getStringExtra(YodaConfirmActivity.EXTRA_REQUEST_CODE);
        YodaConfirmActivity captcha = Robolectric.buildActivity(YodaConfirmActivity.class, next).setup().get();
        idle();
        ((EditText) check(captcha).findViewById(YodaResources.YodaIdRes.yoda_captcha_input))
                .setText(NetworkManager.getInstance().lastIssued(nextCode, 1));
        check(captcha).findViewById(YodaResources.YodaIdRes.yoda_captcha_right_btn).performClick();
        idle();
        assertEquals("success:" + CODE + ":true", heard.toString());
    }

    private static void stroke(View view, int moves) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        for (int m = 1; m <= moves; m++) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + m * 15));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10 + moves * 15));
    }

    @Test
    public void nineDiagramShowsTheCaptionRejectsAShortPathAndSendsALongOne() {
        Map<String, Object> prompt = new HashMap<>();
        prompt.put("message", "Draw***the path");
        prompt.put("type", 1.0);
        NetworkManager.getInstance().openSession(CODE, "103");
        NetworkManager.getInstance().setInfo(CODE, "prompt", prompt);
        YodaConfirmActivity page = startCheck(null);
        assertEquals("Draw", ((TextView) check(page).findViewById(YodaResources.YodaIdRes.yoda_ninediagram_caption_prefix)).getText().toString());
        View board = check(page).findViewById(YodaResources.YodaIdRes.yoda_ninediagram_image);
        stroke(board, 3);
        assertEquals("Please move more slowly", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        stroke(board, 12);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull("the server's captcha did not follow the path", next);
        assertEquals(1, next.getIntExtra(YodaConfirmActivity.EXTRA_TYPE, 0));
    }

    @Test
    public void fifthWrongPasswordEndsTheVerificationWithTheCallersError() {
        YodaConfirmActivity page = start("18").get();
        NetworkManager.getInstance().setSecret(CODE, 18, "payhash", "246810");
        TextInputView input = openPassword(page);
        for (int attempt = 0; attempt < NetworkManager.MAX_FAILURES; attempt++) {
            input.clearInput();
            type(input, "11111" + attempt);
            page.findViewById(YodaResources.YodaIdRes.yoda_pwd_btn_next).performClick();
            idle();
        }
        assertEquals("error:" + NetworkManager.CODE_TOO_MANY, heard.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anotherWayLinkOpensTheNextOfferedMethod() {
        YodaConfirmActivity page = start("18|4").get();
        openPassword(page);
        View other = page.findViewById(YodaResources.YodaIdRes.yoda_pwd_choose_other_type);
        assertEquals(View.VISIBLE, other.getVisibility());
        other.performClick();
        idle();
        assertNotNull(page.findViewById(YodaResources.YodaIdRes.yoda_sms_voice_editText_phone));

        YodaConfirmActivity single = start("18").get();
        openPassword(single);
        assertEquals(View.GONE, single.findViewById(YodaResources.YodaIdRes.yoda_pwd_choose_other_type).getVisibility());
    }
}
