package com.meituan.android.payaccount.bankcardmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardListActivity;
import com.meituan.android.paycommon.lib.config.TestPayProvider;
import com.meituan.android.paycommon.lib.config.a;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import payserver.PayServer;

/** Bank cards: the binding URI opens the bind page the pay server gives; the list shows the user's cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankCardScreensTest {
    private PayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        app = RuntimeEnvironment.getApplication();
        a.a(app, new TestPayProvider(server.baseUrl()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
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

    static String rowText(ViewGroup list, int i) {
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    @Test
    public void bindingUriOpensTheBindPageOfItsScene() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://wallet/bankcardbinding?scene=108"))
                .setPackage(app.getPackageName());
        assertEquals(BankCardListActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        BankCardListActivity activity = Robolectric.buildActivity(BankCardListActivity.class, intent).setup().get();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(server.baseUrl() + "bankcard/bind?scene=108",
                shadowOf(activity).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void listShowsTheUsersCardsCreditFirst() throws Exception {
        server.addBankCard("42", "Harbour Bank", "Debit", "5678", false);
        server.addBankCard("42", "River Bank", "Credit", "1234", true);
        server.addBankCard("7", "Other Bank", "Debit", "0000", false);
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        BankCardListActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        BankCardListActivity activity = Robolectric.buildActivity(BankCardListActivity.class, started).setup().get();
        ViewGroup list = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals("River Bank Credit (1234)", rowText(list, 0));
        assertEquals("Harbour Bank Debit (5678)", rowText(list, 1));
    }
}
