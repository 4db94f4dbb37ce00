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
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/**
 * Withdraw (WithdrawActivity, WithdrawIdentityAuthActivity): the amount must be above 0, within the
 * card's limit and the balance, under a signed contract; a confirmed withdrawal takes the pay
 * password and opens its result page.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.wallet.balance.withdrawactivitytest.sandbox"})
public class WithdrawActivityTest {
    private static final String ROUTE = "{\"totalBalance\":\"80.00\",\"rate\":\"0\",\"withdrawNo\":\"w-7\",\"needSign\":true,"
            + "\"banklist_page\":{\"banklist\":[{\"name\":\"River Bank\",\"payType\":\"quickbank\",\"amount\":500,"
            + "\"exceedDesc\":\"Over this card's limit\",\"cardInfo\":{\"bankCard\":\"12\",\"nameExt\":\"(1234)\"}}]}}";
    private PayServer server;
    private WithdrawActivity activity;
    private EditText amount;
    private WithdrawIdentityAuthActivity authPage;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        SignedInApp.start(42);
        server.setBalance("42", "80.00");
        open(server.addBankCard("42", "River Bank", "debit", "1234", false));
    }

    /** The withdraw page offering the card with this id. */
    private void open(int cardId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WithdrawActivity.class).putExtra("extra_balance_route",
                new Gson().fromJson(ROUTE.replace("\"bankCard\":\"12\"", "\"bankCard\":\"" + cardId + "\""), BalanceRoute.class));
        assertEquals(WithdrawActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        amount = (EditText) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.input_container)).getChildAt(0)).getChildAt(1);
        ((CheckBox) activity.findViewById(R.id.qdb_contract_checkbox)).setChecked(true);
    }

    /** Confirms the amount; the password step it opens. */
    private ViewGroup confirm(String yuan) {
        amount.setText(yuan);
        activity.findViewById(R.id.confirm_btn).performClick();
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawIdentityAuthActivity.class.getName(), auth.getComponent().getClassName());
        authPage = Robolectric.buildActivity(WithdrawIdentityAuthActivity.class, auth).setup().get();
        return (ViewGroup) authPage.getSupportFragmentManager().findFragmentById(R.id.wallet__identity_authentication_content).getView();
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withdrawRefusesAnEmptyZeroOrMoreThanTheBalance() {
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        amount.setText("0");
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        amount.setText("80.01");
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        assertEquals("More than the available balance", ((TextView) activity.findViewById(R.id.prompt)).getText().toString());
        amount.setText("80");
        assertTrue(activity.findViewById(R.id.confirm_btn).isEnabled());
    }

    @Test
    public void withdrawAllFillsTheBalanceOnADeviceWithACommaDecimalLocale() {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            activity.findViewById(R.id.withdraw_all).performClick();
            assertEquals("80.00", amount.getText().toString());
            assertTrue(activity.findViewById(R.id.confirm_btn).isEnabled());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void confirmedWithdrawalTakesThePayPasswordAndOpensItsResult() throws Exception {
        server.setPayPassword("42", "135790");
        ViewGroup step = confirm("50");
        WithdrawIdentityAuthActivity page = authPage;
        assertEquals("50.00", ((TextView) step.getChildAt(0)).getText().toString());
        // a wrong password is shown on the step, which takes the next one
        ((EditText) step.getChildAt(1)).setText("135791");
        waitUntil(() -> "Wrong pay password".equals(((TextView) step.getChildAt(0)).getText().toString()));
        assertEquals("", ((EditText) step.getChildAt(1)).getText().toString());
        assertEquals(0, server.withdrawalCountOf("42"));
        ((EditText) step.getChildAt(1)).setText("135790");
        long end = System.currentTimeMillis() + 10000;
        String result = null;
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
            result = next == null ? null : next.intent.getDataString();
        }
        assertEquals(1, server.withdrawalCountOf("42"));
        assertEquals(server.baseUrl() + "wallet/withdraw/result?withdraw_no=w-7", result);
    }

    @Test
    public void thePayServerRefusesMoreThanTheBalanceItHoldsAndAnotherUsersCard() throws Exception {
        server.setPayPassword("42", "135790");
        server.setBalance("42", "30.00");
        ((EditText) confirm("50").getChildAt(1)).setText("135790");
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("More than the available balance"));

        open(server.addBankCard("7", "Hill Bank", "debit", "9876", false));
        ((EditText) confirm("20").getChildAt(1)).setText("135790");
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Not one of your bank cards"));
        assertEquals(0, server.withdrawalCountOf("42"));
    }
}
