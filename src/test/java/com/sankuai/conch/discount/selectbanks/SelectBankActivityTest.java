package com.sankuai.conch.discount.selectbanks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.config.SignedInApp;
import com.meituan.retail.common.android.utils.ApiUrls;
import com.sankuai.conch.discount.R;
import com.sankuai.conch.discount.common.utils.PrefStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import conchserver.DiscountServer;

/** Select bank: the page loads the bank list from the discount server, with the user's stored choice. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.sankuai.conch.discount.selectbanks.selectbankactivitytest.sandbox"})
public class SelectBankActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DiscountServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SelectBankActivity open(String baseUrl) throws Exception {
        System.setProperty(ApiUrls.PayUrl.PROPERTY, baseUrl);
        SignedInApp.start(42);
        Intent intent = new Intent(app, SelectBankActivity.class);
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(SelectBankActivity.class, intent).setup().get();
    }

    private static ViewGroup bankList(SelectBankActivity activity) {
        BankListFragment fragment = (BankListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return fragment == null || fragment.getView() == null ? null : (ViewGroup) fragment.getView();
    }

    @Test
    public void showsTheBanksWithTheStoredChoiceChecked() throws Exception {
        server = new DiscountServer("Bank A", "Bank B", "Bank C").start();
        PrefStore.put(app, "isAllBankSelected", false);
        PrefStore.put(app, "selectedBankList", "Bank B");
        SelectBankActivity activity = open(server.baseUrl());
        waitUntil(() -> bankList(activity) != null);
        ViewGroup list = bankList(activity);
        assertEquals("Banks with discounts", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(4, list.getChildCount());
        assertEquals("Bank B", ((CheckedTextView) list.getChildAt(2)).getText().toString());
        assertTrue(((CheckedTextView) list.getChildAt(2)).isChecked());
        assertFalse(((CheckedTextView) list.getChildAt(1)).isChecked());
        assertEquals("Choose your banks", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void unreachableServerShowsRetry() throws Exception {
        SelectBankActivity activity = open("http://127.0.0.1:1/");
        waitUntil(() -> activity.findViewById(R.id.btn_refresh) != null);
        assertEquals(null, bankList(activity));
    }
}
