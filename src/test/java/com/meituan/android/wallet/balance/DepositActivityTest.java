package com.meituan.android.wallet.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.android.resources.R;
import com.meituan.android.wallet.balance.bean.BalanceRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payserver.PayServer;

/** Deposit (DepositActivity): the amount must be above 0 and within the chosen card's limit, under a signed contract. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.wallet.balance.depositactivitytest.sandbox"})
public class DepositActivityTest {
    private static final String ROUTE = "{\"totalBalance\":\"80.00\",\"needSign\":true,\"contractTitle\":\"Deposit agreement\","
            + "\"banklist_page\":{\"banklist\":[{\"name\":\"River Bank\",\"payType\":\"quickbank\",\"amount\":500,"
            + "\"amountDesc\":\"Up to 500.00 a time\",\"exceedDesc\":\"Over this card's limit\",\"confirmButtonText\":\"Deposit\","
            + "\"cardInfo\":{\"bankCard\":\"12\",\"nameExt\":\"(1234)\"}}]}}";
    private PayServer server;
    private DepositActivity activity;
    private EditText amount;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        Application app = RuntimeEnvironment.getApplication();
        SignedInApp.start(42);
        Intent intent = new Intent(app, DepositActivity.class)
                .putExtra("extra_balance_route", new Gson().fromJson(ROUTE, BalanceRoute.class));
        assertEquals(DepositActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        activity = Robolectric.buildActivity(DepositActivity.class, intent).setup().get();
        ViewGroup input = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.input_container)).getChildAt(0);
        amount = (EditText) input.getChildAt(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String prompt() {
        return ((TextView) activity.findViewById(R.id.prompt)).getText().toString();
    }

    @Test
    public void depositRefusesAnEmptyZeroOrTooLargeAmountAndAnUnsignedContract() {
        assertEquals("River Bank(1234)", ((TextView) activity.findViewById(R.id.select_result)).getText().toString());
        assertEquals("Deposit agreement", ((TextView) activity.findViewById(R.id.qdb_contract_content)).getText().toString());
        amount.setText("100");
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        ((CheckBox) activity.findViewById(R.id.qdb_contract_checkbox)).setChecked(true);
        assertTrue(activity.findViewById(R.id.confirm_btn).isEnabled());
        assertEquals("Up to 500.00 a time", prompt());
        amount.setText("");
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        amount.setText("0");
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        amount.setText("500.01");
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        assertEquals("Over this card's limit", prompt());
        amount.setText("500");
        assertTrue(activity.findViewById(R.id.confirm_btn).isEnabled());
    }

    @Test
    public void confirmAsksTheDepositOfTheRoundedAmountAndOpensItsUnpaidTradeInTheCashier() throws Exception {
        ((CheckBox) activity.findViewById(R.id.qdb_contract_checkbox)).setChecked(true);
        amount.setText("12.345");
        activity.findViewById(R.id.confirm_btn).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[deposit-1,42,12,12.35]", server.depositsAsked().toString());
        Intent payPage = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("deposit-1", payPage.getData().getQueryParameter("trade_number"));
        assertEquals(MTCashierActivity.class.getName(), payPage.resolveActivity(activity.getPackageManager()).getClassName());
        com.sankuai.meituan.serviceloader.ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        MTCashierActivity cashier = Robolectric.buildActivity(MTCashierActivity.class, payPage).setup().get();
        long until = System.currentTimeMillis() + 10000;
        while (cashier.findViewById(com.meituan.android.cashier.R.id.cashier_total_fee) == null && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("¥12.35", ((TextView) cashier.findViewById(com.meituan.android.cashier.R.id.cashier_total_fee)).getText().toString());
        assertFalse(cashier.isFinishing());
    }
}
