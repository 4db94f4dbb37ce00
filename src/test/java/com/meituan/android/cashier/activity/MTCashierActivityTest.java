package com.meituan.android.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.meituan.android.cashier.PaymentResultHandler;
import com.meituan.android.cashier.R;
import com.meituan.android.cashier.common.mesh.CashierService;
import com.meituan.android.paycommon.lib.IInitSDK;
import com.sankuai.mesh.core.MeshManager;
import java.util.List;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** The cashier screen, opened by meituanpayment://cashier/launch as the order pages open it. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.cashier.activity.mtcashieractivitytest.sandbox"})
public class MTCashierActivityTest {
    private PayServer server;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        server.createTrade("T1", "P1", 12.5, "Groceries");
        SignedInApp.start(42);
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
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

    private static MTCashierActivity launch(String tradeNo, String payToken) {
        Application app = RuntimeEnvironment.getApplication();
        Uri.Builder uri = Uri.parse("meituanpayment://cashier/launch").buildUpon()
                .appendQueryParameter("trade_number", tradeNo);
        if (payToken != null) {
            uri.appendQueryParameter("pay_token", payToken);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(MTCashierActivity.class.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(MTCashierActivity.class, intent).setup().get();
    }

    @Test
    public void launchShowsAmountAndPayMethodsThenPaysOnlyOnceTheTradeIsPaid() throws Exception {
        server.addBankCard("42", "River Bank", "debit", "1234", false);
        MTCashierActivity activity = launch("T1", "P1");
        waitUntil(() -> activity.findViewById(R.id.cashier_total_fee) != null);
        assertEquals("¥12.50", ((TextView) activity.findViewById(R.id.cashier_total_fee)).getText().toString());
        RadioGroup methods = activity.findViewById(R.id.cashier_pay_types);
        assertEquals(3, methods.getChildCount());
        assertEquals("River Bank(1234)", ((RadioButton) methods.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) methods.getChildAt(0)).isChecked());

        activity.findViewById(R.id.cashier_pay_button).performClick();
        waitUntil(() -> "The payment did not go through".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        server.setTradePaid("T1");
        activity.findViewById(R.id.cashier_pay_button).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("result", -1));
    }

    @Test
    public void wechatPayWithoutWechatSaysSoAndStaysOpen() throws Exception {
        MTCashierActivity activity = launch("T1", "P1");
        waitUntil(() -> activity.findViewById(R.id.cashier_pay_types) != null);
        // no bank card bound: the bank card can't be chosen, WeChat is
        RadioGroup methods = activity.findViewById(R.id.cashier_pay_types);
        assertFalse(methods.getChildAt(0).isEnabled());
        assertTrue(((RadioButton) methods.getChildAt(1)).isChecked());
        activity.findViewById(R.id.cashier_pay_button).performClick();
        waitUntil(() -> "WeChat is not installed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWechatAnswerDuringABankCardPaymentIsNotItsOutcome() throws Exception {
        server.addBankCard("42", "River Bank", "debit", "1234", false);
        MTCashierActivity activity = launch("T1", "P1");
        waitUntil(() -> activity.findViewById(R.id.cashier_pay_button) != null);
        activity.findViewById(R.id.cashier_pay_button).performClick();
        // one main-thread task at a time, so WeChat answers while the bank card payment is under way
        long end = System.currentTimeMillis() + 10000;
        while (!activity.isPaying() && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertTrue(activity.isPaying());
        PayResp weChat = new PayResp();
        weChat.errCode = BaseResp.ErrCode.ERR_OK;
        PaymentResultHandler.handleResponse(activity, weChat);
        assertFalse(activity.isFinishing());
        waitUntil(() -> "The payment did not go through".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCashierInitTaskRegistersTheCashierService() {
        List<IInitSDK> inits = ServiceLoader2.load(IInitSDK.class, "cashier");
        inits.get(0).init(RuntimeEnvironment.getApplication());
        assertEquals(CashierService.class, MeshManager.getService("cashier"));
    }

    @Test
    public void aTradeTheServerRefusesOrAMissingTokenNeverPays() throws Exception {
        MTCashierActivity refused = launch("T1", "wrong");
        waitUntil(() -> "This order can't be paid".equals(ShadowToast.getTextOfLatestToast()));
        refused.findViewById(R.id.cashier_close).performClick();
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        MTCashierActivity noToken = launch("T1", null);
        assertTrue(noToken.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noToken).getResultCode());
    }
}
