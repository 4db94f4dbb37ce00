package com.meituan.retail.c.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.android.paymentchannel.PaymentChannelManager;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** WeChat's entry screens, started by WeChat by their names with what it hands back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.c.android.wxapi.sandbox")
public class WeChatEntryTest {
    private RetailApplication app;

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent WeChat starts the app's screen .wxapi.{name} with, built by the SDK's own message channel. */
    private Intent fromWeChat(String name, Bundle extras) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + name;
        args.content = "weixin://sendresp";
        args.bundle = extras;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(app.getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
        return intent;
    }

    private static WXMediaMessage appMessage(String extInfo) {
        WXAppExtendObject object = new WXAppExtendObject();
        object.extInfo = extInfo;
        return new WXMediaMessage(object);
    }

    @Test
    public void weChatPayFailsWithoutWeChatAndItsAnswerEndsAWaitingPayment() {
        // the SDK finds no WeChat signed by its maker here: the payment fails at once
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        List<String> results = new ArrayList<>();
        Activity cashier = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentChannelManager.getInstance().startPay(cashier, "wxpay",
                "weixin://pay?appid=wx1&partnerid=7&prepayid=P1&noncestr=n&timestamp=1&package=Sign%3DWXPay&sign=s", "T1",
                (type, result, fail) -> results.add(type + " " + fail.getMessage()));
        assertEquals("[wxpay WeChat is not installed]", results.toString());
        assertNull(shadowOf(cashier).getNextStartedActivity());

        results.clear();
        PaymentChannelManager.getInstance().setPayActionListener((type, result, fail) -> results.add(type + " " + result));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle extras = new Bundle();
        cancelled.toBundle(extras);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat("WXPayEntryActivity", extras)).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("[wxpay " + PaymentChannelManager.PAY_RESULT_CANCEL + "]", results.toString());
    }

    @Test
    public void weChatOpensTheAppFromItsMessageAndHandsBackItsSignInCode() {
        // a message of the app's with a link opens the link; one without opens the main screen
        ShowMessageFromWX.Req message = new ShowMessageFromWX.Req();
        message.message = appMessage("iretail://www.retail.com/main/home");
        Bundle extras = new Bundle();
        message.toBundle(extras);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("WXEntryActivity", extras)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entry.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("iretail://www.retail.com/main/home"), opened.getData());

        message.message = appMessage("");
        extras = new Bundle();
        message.toBundle(extras);
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("WXEntryActivity", extras)).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        // a sign-in answer goes out as the app's broadcast, with the code
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "C42";
        extras = new Bundle();
        auth.toBundle(extras);
        entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("WXEntryActivity", extras)).setup().get();
        assertTrue(entry.isFinishing());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("weixinshare", broadcast.getAction());
        assertEquals("C42", broadcast.getStringExtra("code"));
        assertEquals(BaseResp.ErrCode.ERR_OK, broadcast.getIntExtra("result", -1));
    }
}
