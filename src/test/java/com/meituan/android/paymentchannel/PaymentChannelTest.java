package com.meituan.android.paymentchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import payserver.PayServer;

/** A pay channel pays on the pay server stand-in: unpaid unless the test marks the trade paid; WeChat needs its app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentChannelTest {
    private PayServer server;
    private Activity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String pay(String payType, String tradeNo) throws InterruptedException {
        int before = results.size();
        PaymentChannelManager.getInstance().startPay(activity, payType, server.baseUrl() + "cashier/channel/" + payType,
                tradeNo, (type, result, fail) -> results.add(type + " " + result + (fail == null ? "" : " " + fail.getMessage())));
        for (int i = 0; i < 250 && results.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(results.size() > before);
        return results.get(results.size() - 1);
    }

    @Test
    public void bankChannelIsUnpaidUntilTheTestPaysTheTrade() throws Exception {
        assertEquals("quickbank 0 The payment did not go through", pay("quickbank", "T1"));
        server.setTradePaid("T1");
        assertEquals("quickbank 1", pay("quickbank", "T1"));
    }

    @Test
    public void weChatWithoutItsAppFails() throws Exception {
        assertEquals("wxpay 0 WeChat is not installed", pay("wxpay", "T2"));
    }
}
