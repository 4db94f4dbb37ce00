package com.meituan.retail.c.android.trade.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.router.RouterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** Orders: the transfer to pay (route /order/preview/pay), which opens the cashier for the order's trade. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the sign-in it makes stays out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.sandbox"})
public class TransferPayActivityTest {

    private RetailApplication app;
    private PayServer pay;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        pay = new PayServer().start();
    }

    @After
    public void tearDown() {
        pay.stop();
    }

    private static Intent payRoute(long orderId, String tradeNo, String payToken) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/order/preview/pay"))
                .setPackage(app.getPackageName());
        intent.putExtra("order_id", orderId);
        intent.putExtra("trade_number", tradeNo);
        intent.putExtra("pay_token", payToken);
        intent.putExtra("card_type", "debit");
        return intent;
    }

    /** Routes the intent through RouterActivity as the package manager resolves it; the screen it opened. */
    private Intent routed(Intent intent) {
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(router).getNextStartedActivity();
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
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private void login() {
        User user = new User();
        user.id = 21;
        user.token = "user-token-21";
        UserCenter.getInstance(app).loginSuccess(user, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void transferPayOpensTheCashierForTheUnpaidTradeAndReportsTheOrderUnpaidWhenItReturns() throws Exception {
        pay.createTrade("T-21", "tok-21", 23.5, "Order 7");
        pay.addBankCard("21", "River Bank", "debit", "1234", false);
        login();
        Intent opened = routed(payRoute(7L, "T-21", "tok-21"));
        assertEquals(TransferPayActivity.class.getName(), opened.getComponent().getClassName());

        TransferPayActivity transfer = Robolectric.buildActivity(TransferPayActivity.class, opened).setup().get();
        ShadowActivity.IntentForResult cashier = shadowOf(transfer).getNextStartedActivityForResult();
        assertEquals(103, cashier.requestCode);
        assertEquals("T-21", cashier.intent.getData().getQueryParameter("trade_number"));
        assertEquals("tok-21", cashier.intent.getData().getQueryParameter("pay_token"));
        assertEquals(MTCashierActivity.class.getName(),
                app.getPackageManager().resolveActivity(cashier.intent, 0).activityInfo.name);

        // the cashier (the program's pay provider, the pay base setting pointed at the pay server) shows
        // the trade the pay server holds; the pay server answers it unpaid
        MTCashierActivity shown = Robolectric.buildActivity(MTCashierActivity.class, new Intent(cashier.intent)).setup().get();
        waitUntil(() -> shown.findViewById(R.id.cashier_pay_button) != null);
        assertEquals("¥23.50", ((TextView) shown.findViewById(R.id.cashier_total_fee)).getText().toString());
        shown.findViewById(R.id.cashier_pay_button).performClick();
        waitUntil(() -> "The payment did not go through".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown.isFinishing());

        // the cashier comes back without a payment: the order page (the order-detail MRN page that
        // /order opens) is opened as not paid
        shown.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.isFinishing());
        shadowOf(transfer).receiveResult(cashier.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(transfer.isFinishing());
        Intent order = shadowOf(transfer).getNextStartedActivity();
        assertEquals("order-detail", order.getData().getQueryParameter("mrn_component"));
        assertEquals("7", order.getData().getQueryParameter("order_id"));
        assertEquals("0", order.getData().getQueryParameter("from_pay"));
        assertEquals("debit", order.getData().getQueryParameter("card_type"));
    }

    @Test
    public void withoutAnOrderIdTheTransferClosesWithoutOpeningTheCashier() {
        login();
        Intent opened = routed(payRoute(0L, "T-22", "tok-22"));
        TransferPayActivity transfer = Robolectric.buildActivity(TransferPayActivity.class, opened).setup().get();
        assertTrue(transfer.isFinishing());
        assertNull(shadowOf(transfer).getNextStartedActivity());
    }
}
