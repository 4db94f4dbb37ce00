package com.meituan.android.wallet.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.paycommon.lib.config.TestPayProvider;
import com.meituan.android.paycommon.lib.config.a;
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

/**
 * Withdraw (WithdrawActivity): the amount must be above 0, within the card's limit and the balance,
 * under a signed contract.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawActivityTest {
    private static final String ROUTE = "{\"totalBalance\":\"80.00\",\"rate\":\"0\",\"withdrawNo\":\"w-7\",\"needSign\":true,"
            + "\"banklist_page\":{\"banklist\":[{\"name\":\"River Bank\",\"payType\":\"quickbank\",\"amount\":500,"
            + "\"exceedDesc\":\"Over this card's limit\",\"cardInfo\":{\"bankCard\":\"12\",\"nameExt\":\"(1234)\"}}]}}";
    private PayServer server;
    private WithdrawActivity activity;
    private EditText amount;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        Application app = RuntimeEnvironment.getApplication();
        a.a(app, new TestPayProvider(server.baseUrl()));
        Intent intent = new Intent(app, WithdrawActivity.class)
                .putExtra("extra_balance_route", new Gson().fromJson(ROUTE, BalanceRoute.class));
        assertEquals(WithdrawActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        amount = (EditText) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.input_container)).getChildAt(0)).getChildAt(1);
        ((CheckBox) activity.findViewById(R.id.qdb_contract_checkbox)).setChecked(true);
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
}
