package com.meituan.retail.c.android.ui.blg.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;
import com.meituan.retail.c.android.trade.shoppingcart.CartMerges;
import com.meituan.retail.c.android.ui.blg.entrance.EntranceHelper;
import com.meituan.retail.c.android.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Scan and go: the pay-success page, started by its start(context, orderId) as the order pages
 * start it after a scan-and-go order is paid: the backend's order (its state, what was paid), the
 * entrance hidden, its buttons open the order's detail or the home tab and close the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class BlgOrderPaySuccessActivityTest {
    private RetailApplication app;
    private RetailServer server;
    private long orderId;
    private CartMerges merges;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addGoods(9, 501, "Green tea", "Drinks", 450);
        User user = new User();
        user.id = 81;
        user.token = "token-81";
        merges = CartMerges.watch();
        UserCenter.getInstance(app).loginSuccess(user, 0);
        merges.awaitEnd();
        server.addToCart("81", 501, 3);
        orderId = server.placeOrder("81", 9).orderId;
        server.markPaid(orderId);
    }

    @After
    public void tearDown() {
        merges.stop();
        UserCenter.getInstance(app).logout();
        EntranceHelper.setEntranceVisible(true);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private BlgOrderPaySuccessActivity open() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BlgOrderPaySuccessActivity.start(caller, orderId);
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(BlgOrderPaySuccessActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        assertFalse(EntranceHelper.isEntranceVisible());
        BlgOrderPaySuccessActivity paid = Robolectric.buildActivity(BlgOrderPaySuccessActivity.class, page).setup().get();
        waitFor(() -> text(paid, R.id.tv_pay_success_amount).length() > 0);
        return paid;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void paySuccessShowsTheBackendsOrderAndOpensItsDetail() throws Exception {
        BlgOrderPaySuccessActivity paid = open();
        assertEquals("Paid", text(paid, R.id.tv_pay_success_title));
        assertEquals("You paid ¥13.5", text(paid, R.id.tv_pay_success_amount));

        paid.findViewById(R.id.tv_to_order_detail).performClick();
        Intent detail = shadowOf(paid).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), app.getPackageManager().resolveActivity(detail, 0).activityInfo.name);
        assertEquals(orderId, detail.getLongExtra(OrderDetailActivity.ORDER_ID_KEY, 0));
        assertTrue(detail.getBooleanExtra("is_pay_success", false));
        assertTrue(paid.isFinishing());
    }

    @Test
    public void homeButtonOpensTheHomeTab() throws Exception {
        BlgOrderPaySuccessActivity paid = open();
        paid.findViewById(R.id.tv_to_home).performClick();
        Intent home = shadowOf(paid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MainActivity.Tab.HOME.getValue(), home.getIntExtra("extra_tab", -1));
        assertTrue(paid.isFinishing());
    }
}
