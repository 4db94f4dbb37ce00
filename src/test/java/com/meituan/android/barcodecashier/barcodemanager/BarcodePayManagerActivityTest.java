package com.meituan.android.barcodecashier.barcodemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** The pay-code settings screen: the WeChat no-password row as the pay server states it, cached for the next start. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.barcodecashier.barcodemanager.barcodepaymanageractivitytest.sandbox"})
public class BarcodePayManagerActivityTest {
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

    @Test
    public void rowShowsTheServersStateRefreshesOnResumeAndOpensTheWechatPage() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                BarcodePayManagerActivity.class));
        ActivityController<BarcodePayManagerActivity> controller = Robolectric.buildActivity(BarcodePayManagerActivity.class, intent).setup();
        BarcodePayManagerActivity activity = controller.get();
        TextView tips = activity.findViewById(R.id.barcode_wxnopass_tips);
        waitUntil(() -> "Off".equals(tips.getText().toString()));

        server.setWechatNoPassOpen("42", true);
        controller.pause().resume();
        waitUntil(() -> "On".equals(tips.getText().toString()));

        BarcodePayManagerActivity again = Robolectric.buildActivity(BarcodePayManagerActivity.class, intent).create().get();
        assertEquals("On", ((TextView) again.findViewById(R.id.barcode_wxnopass_tips)).getText().toString());

        activity.findViewById(R.id.wechat_pay_without_password).performClick();
        assertEquals(WechatPayNoPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
