package com.meituan.retail.c.android.trade.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * P21 orders (jobs: OrderListAction/OrderListActivity, OrderMarketAction/OrderMarketActivity,
 * OrderTabFragment): the route table's /order_list and /order_after_sale open the order list,
 * which shows the orders the backend made from the user's cart, by tab, with their buttons.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the sign-in it makes stays out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.list.sandbox"})
public class OrderPagesTest {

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
        server.addGoods(7, 702, "Bread", "Bakery", 800);
    }

    private void login(long id) {
        User user = new User();
        user.id = id;
        user.token = "user-token-" + id;
        UserCenter.getInstance(app).loginSuccess(user, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Routes the uri through the router screen as the package manager resolves it; the screen it started. */
    private Intent routed(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertNotNull(opened);
        return opened;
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

    /** The texts of the order rows the list shows: store, state, total, buttons. */
    private static List<String> rows(View page) {
        RecyclerView list = ((com.meituan.retail.c.android.widget.PullToRefreshRecyclerView) page.findViewById(R.id.item_list)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView status = row.findViewById(R.id.tv_order_status);
            if (status == null) {
                continue;
            }
            StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.tv_poi_name)).getText() + "|" + status.getText()
                    + "|" + ((TextView) row.findViewById(R.id.tv_order_price)).getText());
            ViewGroup buttons = row.findViewById(R.id.button_container);
            for (int b = 0; b < buttons.getChildCount(); b++) {
                text.append("|").append(((TextView) buttons.getChildAt(b)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void orderListRouteShowsTheOrdersMadeFromTheUsersCart() throws Exception {
        login(21);
        server.addToCart("21", 701, 2);
        server.addToCart("21", 702, 1);
        server.placeOrder("21", 7);
        Intent opened = routed("iretail://www.retail.com/order_list");
        assertEquals(OrderListActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class, opened).setup().get();
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> !rows(root).isEmpty());
        assertEquals("[River Store|To pay|Total ¥33.00|Cancel|Pay]", rows(root).toString());
    }
}
