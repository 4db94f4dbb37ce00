package com.meituan.retail.c.android.trade.order.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.router.Router;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.android.ui.ShellActivity;
import com.meituan.retail.c.android.R;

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

import server.RetailServer;

/**
 * Offline order preview (jobs: OfflinePreviewAction, OfflineRequestActivity,
 * OfflinePreviewFragment): the route /order/preview/offline/sku, as the goods detail routes it with
 * the scanned goods, asks the backend for the preview, shows it, and its pay button makes an order
 * that goes to the cashier unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.preview.offline.sandbox"})
public class OfflinePreviewTest {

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
        server.addStore(8, "Lake Store", 31.23, 121.47);
        server.addGoods(8, 801, "Bread", "Bakery", 650);
    }

    private void login() {
        User user = new User();
        user.id = 42;
        user.token = "user-token-42";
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
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Routes the scanned goods as the goods detail does; the request page the route started. */
    private OfflineRequestActivity route(long poiId, long skuId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putLong("extra_poi_id", poiId);
        extras.putLong("extra_sku_id", skuId);
        extras.putString("extra_offline", "6901234567892");
        extras.putInt("extra_flow_id", 3);
        Router.route(RouterRequest.builder()
                .uri(Uri.parse(com.meituan.retail.c.android.AppContext.buildSchemeUrl("/order/preview/offline/sku")))
                .requestCode(1)
                .extras(extras)
                .context(from)
                .build());
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(OfflineRequestActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        assertNotNull(app.getPackageManager().resolveActivity(started.intent, 0));
        return Robolectric.buildActivity(OfflineRequestActivity.class, started.intent).setup().get();
    }

    /** The preview page the activity opened, if it opened one. */
    private static Intent startedShell(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (ShellActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void offlineRouteShowsTheScannedGoodsAndPaySubmitsAnUnpaidOrderToTheCashier() throws Exception {
        login();
        OfflineRequestActivity request = route(8, 801);
        waitUntil(request::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
        Intent opened = startedShell(request);
        assertNotNull(opened);

        ShellActivity page = Robolectric.buildActivity(ShellActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6.5", ((TextView) page.findViewById(R.id.tv_total_pay_submit)).getText().toString());
        assertEquals("Lake Store", ((TextView) page.findViewById(R.id.tip_distance)).getText().toString());
        RecyclerView list = page.findViewById(R.id.item_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView title = list.findViewById(R.id.sku_title);
        assertEquals("Bread", title.getText().toString());

        page.findViewById(R.id.bt_pay_submit).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cashier = shadowOf(page).getNextStartedActivityForResult();
        long orderId = server.placedOrders("42").get(0);
        RetailServer.Order order = server.order(orderId);
        assertEquals(1, (int) order.items.get(801L));
        assertEquals(650, order.total);
        assertEquals(RetailServer.ORDER_TO_PAY, order.status);
        assertEquals("meituanpayment", cashier.intent.getData().getScheme());
        assertEquals(order.tradeNo, cashier.intent.getData().getQueryParameter("trade_number"));
        assertEquals(order.payToken, cashier.intent.getData().getQueryParameter("pay_token"));
    }

    @Test
    public void aGoodsTheStoreDoesntSellReturnsTheBackendsErrorAndSubmitNeedsSignIn() throws Exception {
        UserCenter.getInstance(app).logout();
        shadowOf(Looper.getMainLooper()).idle();
        OfflineRequestActivity request = route(8, 999);
        waitUntil(request::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(request).getResultCode());
        assertEquals("This goods isn't sold here now", shadowOf(request).getResultIntent().getStringExtra("error_msg"));
        assertEquals(null, startedShell(request));

        // a guest sees the preview; paying asks for the sign-in the backend wants
        OfflineRequestActivity guest = route(8, 801);
        waitUntil(guest::isFinishing);
        ShellActivity page = Robolectric.buildActivity(ShellActivity.class, startedShell(guest)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.bt_pay_submit).performClick();
        waitUntil(() -> "Please sign in again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.findViewById(R.id.bt_pay_submit).isEnabled());
        assertFalse(server.placedOrders("42").size() > 0);
    }
}
