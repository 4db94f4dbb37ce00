package com.meituan.android.paycommon.lib.wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.config.TestPayProvider;
import com.meituan.android.paycommon.lib.config.a;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** WeChat no-password pay: settings come from the pay server, opening goes through WeChat and stays closed unless the test opens it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WechatPayNoPasswordActivityTest {
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        a.a(RuntimeEnvironment.getApplication(), new TestPayProvider(server.baseUrl()));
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

    private ActivityController<WechatPayNoPasswordActivity> open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WechatPayNoPasswordActivity.class);
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        ActivityController<WechatPayNoPasswordActivity> controller =
                Robolectric.buildActivity(WechatPayNoPasswordActivity.class, intent).setup();
        WechatPayNoPasswordActivity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.wechat_nopass_container).getVisibility() == View.VISIBLE);
        return controller;
    }

    @Test
    public void settingsComeFromThePayServerAndOpeningNeedsWechat() throws Exception {
        WechatPayNoPasswordActivity activity = open().get();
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
    public void openingStaysClosedUntilThePayServerSaysOpen() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ActivityController<WechatPayNoPasswordActivity> controller = open();
        WechatPayNoPasswordActivity activity = controller.get();
        CheckBox box = (CheckBox) activity.findViewById(R.id.cellview_checkbox);
        int sentBefore = WXAPIFactory.sentRequests().size();

        box.performClick();
        waitUntil(() -> WXAPIFactory.sentRequests().size() == sentBefore + 1);
        List<BaseReq> sent = WXAPIFactory.sentRequests();
        assertTrue(((OpenWebview.Req) sent.get(sent.size() - 1)).url.startsWith(server.baseUrl() + "wechat/nopass/sign"));

        controller.pause().resume();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            return ShadowDialog.getLatestDialog() instanceof BasePayDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        BasePayDialog failed = (BasePayDialog) ShadowDialog.getLatestDialog();
        assertEquals("WeChat no-password pay has not been opened", failed.getMessage().toString());
        assertFalse(box.isChecked());
        assertFalse(server.isWechatNoPassOpen("42"));

        server.setWechatNoPassOpen("42", true);
        Button checkAgain = findButton(failed.getWindow().getDecorView(), "Check again");
        checkAgain.performClick();
        waitUntil(() -> "Opened".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(box.isChecked());
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = findButton(group.getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
