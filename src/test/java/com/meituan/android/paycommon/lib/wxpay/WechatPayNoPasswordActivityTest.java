package com.meituan.android.paycommon.lib.wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** WeChat no-password pay: settings come from the pay server, opening needs WeChat, which the SDK does not find here. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.paycommon.lib.wxpay.wechatpaynopasswordactivitytest.sandbox"})
public class WechatPayNoPasswordActivityTest {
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

    private WechatPayNoPasswordActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WechatPayNoPasswordActivity.class);
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        WechatPayNoPasswordActivity activity = Robolectric.buildActivity(WechatPayNoPasswordActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.wechat_nopass_container).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void settingsComeFromThePayServerAndOpeningNeedsWechat() throws Exception {
        WechatPayNoPasswordActivity activity = open();
        CheckBox box = (CheckBox) activity.findViewById(R.id.cellview_checkbox);
        assertFalse(box.isChecked());
        LinearLayout info = (LinearLayout) activity.findViewById(R.id.wechat_no_password_info);
        assertEquals(3, info.getChildCount());
        assertEquals("Pay small amounts without entering the pay password", ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals("Read the no-password pay agreement", ((TextView) info.getChildAt(2)).getText().toString());

        box.performClick();
        waitUntil(() -> "WeChat is not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(box.isChecked());
    }

    @Test
    public void turningItOffClosesItOnThePayServerAndTheSwitch() throws Exception {
        server.setWechatNoPassOpen("42", true);
        WechatPayNoPasswordActivity activity = open();
        CheckBox box = (CheckBox) activity.findViewById(R.id.cellview_checkbox);
        assertTrue(box.isChecked());
        box.performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        confirm.getWindow().getDecorView().findViewsWithText(found, activity.getString(R.string.paycommon__wxnopasspay_close_confirm),
                View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick(); // the button, after the message that names it
        waitUntil(() -> "Turned off".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(box.isChecked());
        assertFalse(server.isWechatNoPassOpen("42"));
    }
}
