package com.meituan.android.barcodecashier.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meituan.android.barcodecashier.BarcodeCashierLauncher;
import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.adapter.PayTypeAdapter;
import com.meituan.android.barcodecashier.barcode.entity.BarcodeInfoRequestBean;
import com.meituan.android.barcodecashier.barcode.entity.OpenInfo;
import com.meituan.android.pay.model.bean.CheckPayPassword;
import com.meituan.android.paycommon.lib.business.BasePasswordVerifyFragment;
import com.meituan.android.paycommon.lib.config.MTPayProvider;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.retail.elephant.init.PayConfig;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** The barcode cashier, opened by BarcodeCashierLauncher: a new user opens the pay code on the guide page; the code comes from the pay server, drawn by zxing. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.barcodecashier.barcode.barcodeactivitytest.sandbox"})
public class BarCodeActivityTest {
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        SignedInApp.start(42);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static String decodeQr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void launcherOpensThePayCodeOnceOpenedWhichShowsTheServersCodeRefreshesItAndEndsOncePaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BarcodeCashierLauncher.launchBarcodeCashier(caller, 7);
        Intent launch = shadowOf(caller).getNextStartedActivity();
        assertEquals(BarCodePreActivity.class.getName(),
                app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        BarCodePreActivity pre = Robolectric.buildActivity(BarCodePreActivity.class, launch).setup().get();
        waitUntil(pre::isFinishing);
        Intent guidePage = shadowOf(pre).getNextStartedActivity();
        assertEquals(new ComponentName(app, BarCodeGuideOpenActivity.class), guidePage.getComponent());

        BarCodeGuideOpenActivity guide = Robolectric.buildActivity(BarCodeGuideOpenActivity.class, guidePage).setup().get();
        android.widget.ListView openList = guide.findViewById(R.id.pay_type_list);
        assertEquals(1, openList.getAdapter().getCount());
        openList.performItemClick(openList.getAdapter().getView(0, null, openList), 0, 0);
        waitUntil(guide::isFinishing);
        Intent codePage = shadowOf(guide).getNextStartedActivity();
        assertEquals(new ComponentName(app, BarCodeActivity.class), codePage.getComponent());

        BarCodeActivity activity = Robolectric.buildActivity(BarCodeActivity.class, codePage).setup().get();
        waitUntil(() -> activity.findViewById(R.id.barcode_2d) != null);
        String first = server.latestPayCode();
        assertNotNull(first);
        assertEquals(first, decodeQr(activity.findViewById(R.id.barcode_2d)));

        assertTrue(!activity.findViewById(R.id.update_barcode_text).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        activity.findViewById(R.id.update_barcode_text).performClick();
        waitUntil(() -> !first.equals(server.latestPayCode()) && activity.findViewById(R.id.barcode_2d) != null
                && server.latestPayCode().equals(decodeQrOrNull(activity.findViewById(R.id.barcode_2d))));
        assertNotEquals(first, server.latestPayCode());
        assertTrue(!activity.isFinishing());

        // the shop takes the code: the page opens the paid code's result and ends
        server.setTradePaid(server.latestPayCode());
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", 0));
        assertEquals(server.baseUrl() + "paycode/result?trade_no=" + server.latestPayCode(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void payPasswordPageOpensThePayCodeOnlyWithTheRightPassword() throws Exception {
        server.setPayPassword("42", "147258");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CheckPayPassword text = new CheckPayPassword();
        text.setPageTitle("Enter the pay password");
        BarcodeVerifyPwdActivity.startVerifyPassword(caller, new BarcodeInfoRequestBean(), 5, text, "Pay code");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        BarcodeVerifyPwdActivity page = Robolectric.buildActivity(BarcodeVerifyPwdActivity.class, intent).setup().get();
        BasePasswordVerifyFragment fragment = (BasePasswordVerifyFragment) page.getCurrentFragment();
        waitUntil(() -> fragment.getView() != null);

        for (char c : "111111".toCharArray()) {
            fragment.onKeyInput(String.valueOf(c));
        }
        android.widget.TextView tip = fragment.getView().findViewById(com.meituan.android.paycommon.lib.R.id.error_tip);
        waitUntil(() -> tip.getVisibility() == android.view.View.VISIBLE && "Wrong pay password".equals(tip.getText().toString()));
        assertTrue(!page.isFinishing());

        for (char c : "147258".toCharArray()) {
            fragment.onKeyInput(String.valueOf(c));
        }
        waitUntil(page::isFinishing);
        Intent codePage = shadowOf(page).getNextStartedActivity();
        assertEquals(BarCodeActivity.class.getName(), codePage.getComponent().getClassName());
        assertNotNull(codePage.getSerializableExtra("barcodePageInfo"));
    }

    @Test
    public void payTypeRowWithAButtonStillBindsWhenTheHostsButtonColourIsNoColour() throws Exception {
        InitDelegateHub hub = InitDelegateHub.getInstance();
        PayConfig own = hub.getPayDelegate();
        // the host names a string, not a colour, for the button's colour
        hub.setPayDelegate(new PayConfig() {
            @Override
            public Map<MTPayProvider.ResourceId, Integer> getResourceMap() {
                return Collections.singletonMap(MTPayProvider.ResourceId.BARCODE_BG_GRADIENT_START, R.string.barcode__btn_known);
            }
        });
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            OpenInfo wechat = new Gson().fromJson("{\"info\":\"WeChat Pay\",\"button\":\"Open\"}", OpenInfo.class);
            View row = new PayTypeAdapter(activity, new ArrayList<>(Collections.singletonList(wechat)))
                    .getView(0, null, new ListView(activity));
            TextView button = row.findViewById(R.id.tv_button);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals("Open", button.getText().toString());
        } finally {
            hub.setPayDelegate(own);
        }
    }

    private static String decodeQrOrNull(ImageView view) {
        try {
            return decodeQr(view);
        } catch (Exception e) {
            return null;
        }
    }
}
