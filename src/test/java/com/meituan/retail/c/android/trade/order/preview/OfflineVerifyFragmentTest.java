package com.meituan.retail.c.android.trade.order.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.ui.ShellActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;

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
 * Offline order verification (job: OfflineVerifyFragment), hosted by the shell screen as the
 * app hosts its fragment pages: the order's code while the backend still has the order open, a
 * button to the order detail, and the detail by itself once the order has moved on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.preview.sandbox"})
public class OfflineVerifyFragmentTest {

    private RetailApplication app;
    private RetailServer server;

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
        server.addStore(7, "River Store", 31.23, 121.47);
        server.addGoods(7, 701, "Milk", "Dairy", 1250);
        User user = new User();
        user.id = 41;
        user.token = "user-token-41";
        UserCenter.getInstance(app).loginSuccess(user, 0);
        shadowOf(Looper.getMainLooper()).idle();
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

    private ShellActivity open(long orderId) {
        Intent intent = new Intent(app, ShellActivity.class)
                .putExtra(ShellActivity.KEY_CONTENT_VIEW_ID, R.layout.trade_activity_offline_verify)
                .putExtra("orderId", orderId);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(ShellActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrdersCodeAndItsButtonOpensTheOrderDetail() throws Exception {
        server.addToCart("41", 701, 1);
        long orderId = server.placeOrder("41", 7).orderId;
        server.markPaid(orderId);
        ShellActivity page = open(orderId);
        ImageView code = page.findViewById(R.id.selfpick_pickcode_image);
        waitUntil(() -> code.getDrawable() != null);

        page.findViewById(R.id.tv_to_order_detail).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getLongExtra("orderId", 0));
        assertTrue(detail.getBooleanExtra("is_pay_success", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOrderThatHasMovedOnOpensItsDetailInsteadOfTheCode() throws Exception {
        server.addToCart("41", 701, 2);
        long orderId = server.placeOrder("41", 7).orderId;
        server.order(orderId).status = RetailServer.ORDER_FINISHED;
        ShellActivity page = open(orderId);
        waitUntil(page::isFinishing);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(null, ((ImageView) page.findViewById(R.id.selfpick_pickcode_image)).getDrawable());
    }
}
