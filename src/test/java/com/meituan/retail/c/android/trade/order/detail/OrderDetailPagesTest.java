package com.meituan.retail.c.android.trade.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.trade.order.list.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Order detail (jobs: OrderDetailActivity with OrderDetailFragment): a tap on an order of the
 * list opens its detail, which shows the order the backend made from the user's cart, with its
 * buttons (pay through the cashier, cancel, delete) and its state panel; OrderDetailRiderTracesActivity
 * (started as its launch does, through the manifest) draws the rider's reported path.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the sign-in it makes stays out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.detail.sandbox"})
public class OrderDetailPagesTest {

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

    private static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The goods lines and the total the detail lists. */
    private static List<String> lines(View root) {
        ListView list = layout(root).findViewById(android.R.id.list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            lines.add(text(row, R.id.tv_sku_name) + "|" + text(row, R.id.tv_sku_count));
        }
        return lines;
    }

    private static List<String> buttons(View root) {
        ViewGroup container = root.findViewById(R.id.button_container);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            texts.add(((TextView) container.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static View button(View root, String text) {
        ViewGroup container = root.findViewById(R.id.button_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (text.equals(((TextView) container.getChildAt(i)).getText().toString())) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no button " + text + " in " + buttons(root));
    }

    /** The order list openFromList opened, and the tap on its order. */
    private OrderListActivity list;
    private ShadowActivity.IntentForResult tap;

    /** Opens the order list by its route and taps its first order: the detail page the tap starts. */
    private OrderDetailActivity openFromList() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/order_list")).setPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        list = Robolectric.buildActivity(OrderListActivity.class, opened).setup().get();
        View listRoot = list.findViewById(android.R.id.content);
        RecyclerView rows = ((com.meituan.retail.c.android.widget.PullToRefreshRecyclerView) listRoot.findViewById(R.id.item_list)).getRefreshableView();
        waitUntil(() -> {
            layout(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i).findViewById(R.id.tv_order_status) != null) {
                    return true;
                }
            }
            return false;
        });
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tv_order_status) != null) {
                rows.getChildAt(i).performClick();
                break;
            }
        }
        tap = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), app.getPackageManager().resolveActivity(tap.intent, 0).activityInfo.name);
        return Robolectric.buildActivity(OrderDetailActivity.class, tap.intent).setup().get();
    }

    @Test
    public void orderTappedInTheListShowsItsDetailFromTheBackend() throws Exception {
        login(31);
        server.addToCart("31", 701, 2);
        server.addToCart("31", 702, 1);
        server.placeOrder("31", 7);
        OrderDetailActivity page = openFromList();
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> "To pay".equals(text(root, R.id.tv_order_status)));
        assertEquals("Pay 33.00 to place the order", text(root, R.id.tv_status_desc));
        waitUntil(() -> lines(root).size() == 3);
        assertEquals("[Milk|x2  25.00, Bread|x1  8.00, |Total ¥33.00]", lines(root).toString());
        assertEquals("[Cancel, Pay]", buttons(root).toString());

        // the state panel: the states the order went through; back closes the panel, not the page
        root.findViewById(R.id.ll_state_container).performClick();
        RecyclerView states = root.findViewById(R.id.rv_status_flow);
        waitUntil(() -> states.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_state_panel).getVisibility());
        page.onBackPressed();
        assertEquals(View.GONE, root.findViewById(R.id.layout_state_panel).getVisibility());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void payOpensTheCashierWithTheOrdersTradeAndTheOrderStaysUnpaid() throws Exception {
        login(32);
        server.addToCart("32", 701, 1);
        long orderId = server.placeOrder("32", 7).orderId;
        OrderDetailActivity page = openFromList();
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> buttons(root).contains("Pay"));
        button(root, "Pay").performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cashier = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("meituanpayment", cashier.intent.getData().getScheme());
        assertEquals(server.order(orderId).tradeNo, cashier.intent.getData().getQueryParameter("trade_number"));
        assertEquals(com.meituan.android.cashier.activity.MTCashierActivity.class.getName(),
                app.getPackageManager().resolveActivity(cashier.intent, 0).activityInfo.name);
        // the pay server answers unpaid: back from the cashier the order still waits for payment
        shadowOf(page).receiveResult(cashier.intent, android.app.Activity.RESULT_CANCELED, null);
        waitUntil(() -> server.requests().stream().filter(r -> r.contains("/" + orderId + "/detail")).count() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("To pay", text(root, R.id.tv_order_status));
        assertEquals(RetailServer.ORDER_TO_PAY, server.order(orderId).status);
    }

    @Test
    public void cancelAsksFirstThenTheCancelledOrderCanBeDeleted() throws Exception {
        login(33);
        server.addToCart("33", 702, 3);
        long orderId = server.placeOrder("33", 7).orderId;
        OrderDetailActivity page = openFromList();
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> buttons(root).contains("Cancel"));
        button(root, "Cancel").performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RetailServer.ORDER_TO_PAY, server.order(orderId).status);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Cancelled".equals(text(root, R.id.tv_order_status)));
        assertEquals(RetailServer.ORDER_CANCELED, server.order(orderId).status);
        assertEquals("[Delete]", buttons(root).toString());

        button(root, "Delete").performClick();
        waitUntil(page::isFinishing);
        assertEquals(null, server.order(orderId));
        // back on the list, the deleted order has left it
        shadowOf(list).receiveResult(tap.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        RecyclerView rows = ((com.meituan.retail.c.android.widget.PullToRefreshRecyclerView) list.findViewById(R.id.item_list)).getRefreshableView();
        waitUntil(() -> layout(rows).findViewById(R.id.tv_order_status) == null);
    }

    @Test
    public void anOrderTheBackendDoesNotGiveShowsTheErrorAndRetries() throws Exception {
        login(34);
        server.addToCart("35", 701, 1);
        long others = server.placeOrder("35", 7).orderId;
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("orderId", others);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        View root = controller.get().findViewById(android.R.id.content);
        waitUntil(() -> root.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals("Order not found", text(root, R.id.tv_text));
        int calls = server.requests().size();
        root.findViewById(R.id.tv_error_action).performClick();
        waitUntil(() -> server.requests().size() > calls);
        assertTrue(server.requests().get(server.requests().size() - 1).contains("/" + others + "/detail"));
    }

    /** The push prompts the page has shown (the after-order dialog asking to turn notifications on). */
    private static int pushPrompts() {
        int count = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && "Turn on notifications to hear how your order goes".contentEquals(message.getText())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void thePushPromptAfterAnOrderShowsOnceNotOnEveryReload() throws Exception {
        login(38);
        server.addToCart("38", 701, 1);
        long orderId = server.placeOrder("38", 7).orderId;
        shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("orderId", orderId).putExtra("is_show_push", true);
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        View root = controller.get().findViewById(android.R.id.content);
        waitUntil(() -> "To pay".equals(text(root, R.id.tv_order_status)));
        assertEquals(1, pushPrompts());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // back from another screen the order reloads, and the prompt the user put off stays away
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> server.requests().stream().filter(r -> r.contains("/" + orderId + "/detail")).count() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pushPrompts());
    }

    /** The rider's path on the map: the polyline's points as "lat,lng". */
    private static List<String> path(com.amap.api.maps2d.AMap map) {
        List<String> points = new ArrayList<>();
        for (Object overlay : map.getOverlays()) {
            if (overlay instanceof com.amap.api.maps2d.model.Polyline) {
                for (com.amap.api.maps2d.model.LatLng p : ((com.amap.api.maps2d.model.Polyline) overlay).getPoints()) {
                    points.add(p.latitude + "," + p.longitude);
                }
            }
        }
        return points;
    }

    @Test
    public void riderTracesShowTheRidersReportedPathAndRefresh() throws Exception {
        login(36);
        server.addToCart("36", 701, 1);
        long orderId = server.placeOrder("36", 7).orderId;
        server.markPaid(orderId);
        server.dispatch(orderId);
        server.reportRiderPosition(orderId, 31.24, 121.48);
        server.reportRiderPosition(orderId, 31.25, 121.49);
        OrderDetailRiderTracesActivity.launch(app, orderId);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailRiderTracesActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        started.putExtra(OrderDetailRiderTracesActivity.EXTRA_POI_LATITUDE, 31.23).putExtra(OrderDetailRiderTracesActivity.EXTRA_POI_LONGITUDE, 121.47);
        OrderDetailRiderTracesActivity page = Robolectric.buildActivity(OrderDetailRiderTracesActivity.class, started).setup().get();
        com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) page.findViewById(R.id.map_view)).getMap();
        waitUntil(() -> !path(map).isEmpty());
        // from the store along the reported positions; the rider's marker at the last one
        assertEquals("[31.23,121.47, 31.24,121.48, 31.25,121.49]", path(map).toString());
        assertEquals(3, map.getMapScreenMarkers().size());
        assertEquals(31.25, map.getMapScreenMarkers().get(2).getPosition().latitude, 1e-9);

        // a new position shows after the refresh button, drawn anew (not added to the old path)
        server.reportRiderPosition(orderId, 31.26, 121.5);
        findText(page.getWindow().getDecorView(), "Refresh").performClick();
        waitUntil(() -> path(map).size() == 4);
        assertEquals(3, map.getMapScreenMarkers().size());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The order detail's map card (MapControlView, as a layout holding it creates it). */
    @Test
    public void mapCardDrawsTheRiderAndTheAddressRefreshesFromTheBackendAndAsksToBeEnlargedOnlyWhenSmall() throws Exception {
        login(37);
        server.addToCart("37", 701, 1);
        RetailServer.Order placed = server.placeOrder("37", 7);
        placed.addressLatitude = 31.22;
        placed.addressLongitude = 121.46;
        server.markPaid(placed.orderId);
        server.dispatch(placed.orderId);
        server.reportRiderPosition(placed.orderId, 31.24, 121.48);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MapControlView card = new MapControlView(host, Robolectric.buildAttributeSet().build());
        host.setContentView(card);
        card.initMapState(null);
        final int[] enlarge = new int[1];
        card.setOnMapEventListener(new MapControlView.MapEventListener() {
            @Override
            public void onMapClick() {
                enlarge[0]++;
            }

            @Override
            public void onInfoWindowClick2() {
            }
        });
        com.meituan.retail.c.android.trade.model.order.Order order = new com.meituan.retail.c.android.trade.model.order.Order();
        order.orderId = placed.orderId;
        order.addressLatitude = 31.22;
        order.addressLongitude = 121.46;
        com.meituan.retail.c.android.trade.model.order.RiderTrace at = new com.meituan.retail.c.android.trade.model.order.RiderTrace();
        at.latitude = 31.24;
        at.longitude = 121.48;
        order.riderTraces = new ArrayList<>(java.util.Collections.singletonList(at));
        card.bindOrder(order, placed.orderId, "");
        com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) card.findViewById(R.id.mv_control)).getMap();
        // the rider (icon and its pop-up) and the address (icon and the user's pop-up)
        assertEquals(4, map.getMapScreenMarkers().size());
        assertEquals(31.24, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(31.22, map.getMapScreenMarkers().get(2).getPosition().latitude, 1e-9);

        server.reportRiderPosition(placed.orderId, 31.26, 121.5);
        card.findViewById(R.id.img_refresh).performClick();
        waitUntil(() -> Math.abs(map.getMapScreenMarkers().get(0).getPosition().latitude - 31.26) < 1e-9);
        assertEquals(4, map.getMapScreenMarkers().size());

        map.performClick(new com.amap.api.maps2d.model.LatLng(31.2, 121.4), null);
        assertEquals(1, enlarge[0]);
        card.expand();
        map.performClick(new com.amap.api.maps2d.model.LatLng(31.2, 121.4), null);
        assertEquals(1, enlarge[0]);
    }

    /** MapControlView: a dispatched order whose rider has reported no position yet is bound without a crash and draws nothing. */
    @Test
    public void mapCardOfAnOrderWhoseRiderHasNoPositionYetDrawsNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MapControlView card = new MapControlView(host, Robolectric.buildAttributeSet().build());
        host.setContentView(card);
        card.initMapState(null);
        com.meituan.retail.c.android.trade.model.order.Order order = new com.meituan.retail.c.android.trade.model.order.Order();
        order.orderId = 5;
        order.addressLatitude = 31.22;
        order.addressLongitude = 121.46;
        order.riderTraces = new ArrayList<>();
        card.bindOrder(order, 5, "");
        com.amap.api.maps2d.AMap map = ((com.amap.api.maps2d.MapView) card.findViewById(R.id.mv_control)).getMap();
        assertEquals(0, map.getMapScreenMarkers().size());
    }
}
