package com.meituan.android.payaccount.deductpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.payaccount.R;
import com.meituan.android.payaccount.deductpay.bean.DeductItemInfo;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import payserver.PayServer;

/** Automatic deductions (DeductActivity, DeductDetailActivity): the list shows the user's contracts; one can be closed. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.payaccount.deductpay.deductactivitytest.sandbox"})
public class DeductActivityTest {
    private PayServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new PayServer().start();
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start(42);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the page and waits until its first load has come back (its page shows). */
    private <T extends Activity> T open(Class<T> type, Intent intent, int pageId) throws InterruptedException {
        assertEquals(type.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 500 && activity.findViewById(pageId).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listShowsTheUsersDeductionsAndOpensOnesDetail() throws Exception {
        DeductActivity empty = open(DeductActivity.class, new Intent(app, DeductActivity.class), R.id.deduct_network_normal_page);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.deduct_no_item).getVisibility());
        assertEquals("You have no automatic deductions",
                ((TextView) empty.findViewById(R.id.deduct_no_item_content)).getText().toString());

        server.addDeduct("42", "Merchants", "1", "D1", "Music club", "2026-01-02");
        server.addDeduct("42", "Merchants", "1", "D2", "Bike rides", "2026-03-04");
        DeductActivity activity = open(DeductActivity.class, new Intent(app, DeductActivity.class), R.id.deduct_network_normal_page);
        ListView list = (ListView) activity.findViewById(R.id.deduct_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Bike rides", ((DeductItemInfo) list.getAdapter().getItem(2)).getName());
        shadowOf(list).performItemClick(2);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D2", detail.getStringExtra("deductCode"));
    }

    @Test
    public void closingADeductionEndsItAtThePayServer() throws Exception {
        server.addDeduct("42", "Merchants", "1", "D1", "Music club", "2026-01-02");
        DeductDetailActivity activity = open(DeductDetailActivity.class, new Intent(app, DeductDetailActivity.class)
                .putExtra("type", "1").putExtra("deductCode", "D1"), R.id.deduct_detail_network_normal_page);
        assertEquals("Music club", ((TextView) activity.findViewById(R.id.deduct_detail_name_content)).getText().toString());
        activity.findViewById(R.id.deduct_detail_button_close).performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        assertEquals("Close", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(DeductDetailActivity.RESULT_CLOSED, shadowOf(activity).getResultCode());
        DeductActivity list = open(DeductActivity.class, new Intent(app, DeductActivity.class), R.id.deduct_network_normal_page);
        assertEquals(View.VISIBLE, list.findViewById(R.id.deduct_no_item).getVisibility());
    }
}
