package com.meituan.android.wallet.withdrawlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.config.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payserver.PayServer;

/** Withdrawals (WithdrawalListActivity): the page lists the user's withdrawals from the pay server. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the started app and its sign-in stay out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.android.wallet.withdrawlist.withdrawallistactivitytest.sandbox"})
public class WithdrawalListActivityTest {
    @Test
    public void listShowsTheUsersWithdrawalsNewestFirst() throws Exception {
        PayServer server = new PayServer().start();
        try {
            server.addWithdrawal("42", "To River Bank", "-20.00", "Arrived");
            server.addWithdrawal("42", "To River Bank", "-5.50", "In progress");
            server.addWithdrawal("7", "To Other Bank", "-1.00", "Arrived");
            Application app = RuntimeEnvironment.getApplication();
            SignedInApp.start(42);
            Intent intent = new Intent(app, WithdrawalListActivity.class);
            assertEquals(WithdrawalListActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
            WithdrawalListActivity activity = Robolectric.buildActivity(WithdrawalListActivity.class, intent).setup().get();
            ViewGroup list = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag(PayBaseFragmentActivity.CONTENT_TAG).getView();
            long end = System.currentTimeMillis() + 10000;
            while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(3, list.getChildCount());
            assertEquals("To River Bank -5.50 In progress", ((TextView) list.getChildAt(0)).getText().toString());
            assertEquals("Withdrawals arrive within two working days", ((TextView) list.getChildAt(2)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
