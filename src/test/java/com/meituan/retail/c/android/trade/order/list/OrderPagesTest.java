package com.meituan.retail.c.android.trade.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * Orders (jobs: OrderListAction/OrderListActivity, OrderMarketAction/OrderMarketActivity,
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
        RecyclerView list = list(page);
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

    private static RecyclerView list(View page) {
        RecyclerView list = ((com.meituan.retail.c.android.widget.PullToRefreshRecyclerView) page.findViewById(R.id.item_list)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The order row at this index (0: the first order). */
    private static View row(View page, int index) {
        RecyclerView list = list(page);
        int seen = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_order_status) != null && seen++ == index) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + index);
    }

    private static View button(View row, String text) {
        ViewGroup buttons = row.findViewById(R.id.button_container);
        for (int b = 0; b < buttons.getChildCount(); b++) {
            if (text.equals(((TextView) buttons.getChildAt(b)).getText().toString())) {
                return buttons.getChildAt(b);
            }
        }
        throw new AssertionError("no button " + text);
    }

    private OrderListActivity openList(String uri) throws Exception {
        Intent opened = routed(uri);
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class, opened).setup().get();
        return page;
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

        // a tap on the order opens its detail page
        row(root, 0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), app.getPackageManager().resolveActivity(detail.intent, 0).activityInfo.name);
        assertEquals(server.placedOrders("21").get(0).longValue(), detail.intent.getLongExtra("orderId", 0));
    }

    @Test
    public void afterSaleRouteListsOnlyOrdersCancelledAfterPayment() throws Exception {
        login(22);
        server.addToCart("22", 701, 1);
        long paid = server.placeOrder("22", 7).orderId;
        server.addToCart("22", 702, 1);
        server.placeOrder("22", 7);
        server.markPaid(paid);
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> rows(root).size() == 2);
        button(row(root, 1), "Cancel").performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(root).get(1).contains("Cancelled"));

        Intent opened = routed("iretail://www.retail.com/order_after_sale");
        assertEquals(OrderMarketActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        OrderMarketActivity market = Robolectric.buildActivity(OrderMarketActivity.class, opened).setup().get();
        View marketRoot = market.findViewById(android.R.id.content);
        waitUntil(() -> !rows(marketRoot).isEmpty());
        assertEquals("[River Store|Cancelled|Total ¥12.50|Delete]", rows(marketRoot).toString());
        // one tab only: the tab bar is hidden
        assertEquals(View.GONE, market.findViewById(R.id.tab_container).getVisibility());
    }

    @Test
    public void toPayTabListsUnpaidOrdersAndPayOpensTheCashierForTheBackendsTrade() throws Exception {
        login(23);
        server.addToCart("23", 701, 1);
        long paid = server.placeOrder("23", 7).orderId;
        server.addToCart("23", 702, 3);
        long unpaid = server.placeOrder("23", 7).orderId;
        server.markPaid(paid);
        OrderListActivity page = openList("iretail://www.retail.com/order_list?cur_tab=1");
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> !rows(root).isEmpty());
        assertEquals("[River Store|To pay|Total ¥24.00|Cancel|Pay]", rows(root).toString());

        button(row(root, 0), "Pay").performClick();
        waitUntil(() -> server.order(unpaid).tradeNo != null && shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent cashier = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("meituanpayment", cashier.getData().getScheme());
        assertEquals(server.order(unpaid).tradeNo, cashier.getData().getQueryParameter("trade_number"));
        assertEquals(server.order(unpaid).payToken, cashier.getData().getQueryParameter("pay_token"));
        // the cashier's pay server answers unpaid: the order stays to pay
        assertEquals(RetailServer.ORDER_TO_PAY, server.order(unpaid).status);
    }

    @Test
    public void cancellingAnOrderTheRiderHasTakenMeanwhileOffersCustomerService() throws Exception {
        login(24);
        server.addToCart("24", 701, 1);
        long id = server.placeOrder("24", 7).orderId;
        server.markPaid(id);
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> !rows(root).isEmpty());
        assertEquals("[River Store|Paid|Total ¥12.50|Cancel]", rows(root).toString());

        server.dispatch(id);
        button(row(root, 0), "Cancel").performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        waitUntil(() -> ShadowDialog.getLatestDialog() != first);
        android.support.v7.app.AlertDialog service = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Contact service", service.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(RetailServer.ORDER_DELIVERING, server.order(id).status);
    }

    @Test
    public void withoutSignInTheListShowsTheSignInErrorInsteadOfOrders() throws Exception {
        if (UserCenter.getInstance(app).isLogin()) {
            UserCenter.getInstance(app).logout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        View error = page.findViewById(R.id.error_view);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Your sign-in has expired", ((TextView) error.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("Sign in", ((TextView) error.findViewById(R.id.tv_error_action)).getText().toString());
        assertTrue(rows(page.findViewById(android.R.id.content)).isEmpty());

    }

    @Test
    public void anEmptyListOffersTheBackendsShoppingLinkWhichClosesTheList() throws Exception {
        login(25);
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        View empty = page.findViewById(R.id.empty_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        TextView action = empty.findViewById(R.id.tv_empty_action);
        assertEquals("Shop now", action.getText().toString());
        assertFalse(page.isFinishing());
        action.performClick();
        assertTrue(page.isFinishing());
    }

    /** A pull up at the list's end, as a finger makes it. */
    private static void pullUp(View root, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View ptr = root.findViewById(R.id.item_list);
        long t = android.os.SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 900, 0));
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 600, 0));
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void aPullUpLoadsTheNextPageUntilNoneIsLeft() throws Exception {
        login(26);
        for (int i = 0; i < OrderListPresenter.PAGE_SIZE + 1; i++) {
            server.addToCart("26", 701, 1);
            server.placeOrder("26", 7);
        }
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        View root = page.findViewById(android.R.id.content);
        RecyclerView list = list(root);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + OrderListPresenter.PAGE_SIZE);

        pullUp(root, list);
        // the second page's one order follows, then the row that says no more follow
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + OrderListPresenter.PAGE_SIZE + 2);
        assertEquals(R.layout.trade_item_order_list_no_more, list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1));
        // the last page is in: a pull up no longer asks the backend for orders (a push token report may still come)
        long asked = server.requests().stream().filter(r -> r.contains("/mallorder/list")).count();
        pullUp(root, list);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, server.requests().stream().filter(r -> r.contains("/mallorder/list")).count());
        assertEquals(1 + OrderListPresenter.PAGE_SIZE + 2, list.getAdapter().getItemCount());
    }

    @Test
    public void aNextPageLeftEmptyByAPaymentKeepsTheShownOrdersWithoutTheEmptyView() throws Exception {
        login(30);
        long first = 0;
        for (int i = 0; i < OrderListPresenter.PAGE_SIZE + 1; i++) {
            server.addToCart("30", 701, 1);
            long id = server.placeOrder("30", 7).orderId;
            first = i == 0 ? id : first;
        }
        OrderListActivity page = openList("iretail://www.retail.com/order_list?cur_tab=1");
        View root = page.findViewById(android.R.id.content);
        RecyclerView list = list(root);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + OrderListPresenter.PAGE_SIZE);

        // one order is paid meanwhile: the to-pay tab's next page comes back empty
        server.markPaid(first);
        pullUp(root, list);
        com.handmark.pulltorefresh.library.PullToRefreshBase<?> ptr = root.findViewById(R.id.item_list);
        waitUntil(() -> ptr.getMode() == com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(1 + OrderListPresenter.PAGE_SIZE, list.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aDeliveredOrderIsConfirmedThenDeletedFromTheList() throws Exception {
        login(27);
        server.addToCart("27", 702, 2);
        long id = server.placeOrder("27", 7).orderId;
        server.markPaid(id);
        server.dispatch(id);
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> !rows(root).isEmpty());
        assertEquals("[River Store|On the way|Total ¥16.00|Received]", rows(root).toString());

        button(row(root, 0), "Received").performClick();
        waitUntil(() -> rows(root).toString().equals("[River Store|Delivered|Total ¥16.00|Review|Delete]"));
        button(row(root, 0), "Delete").performClick();
        waitUntil(() -> rows(root).isEmpty());
        assertTrue(server.placedOrders("27").isEmpty());
    }

    @Test
    public void anOrderPlacedAfterADeleteLeavesTheOtherOrders() throws Exception {
        login(29);
        server.addToCart("29", 701, 1);
        server.order(server.placeOrder("29", 7).orderId).status = RetailServer.ORDER_CANCELED;
        server.addToCart("29", 702, 1);
        long unpaid = server.placeOrder("29", 7).orderId;
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> rows(root).size() == 2);
        button(row(root, 1), "Delete").performClick();
        waitUntil(() -> rows(root).size() == 1);

        server.addToCart("29", 701, 2);
        long next = server.placeOrder("29", 7).orderId;
        assertEquals(java.util.Arrays.asList(unpaid, next), server.placedOrders("29"));
        assertEquals(800, server.order(unpaid).total);
    }

    /** The comment page's row of the goods, or null. */
    private static View commentRow(View page, String goods) {
        RecyclerView list = page.findViewById(R.id.rl_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.comment_goods_name);
            if (name != null && goods.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aCommentedOrderLeavesToReview() throws Exception {
        login(28);
        server.addToCart("28", 701, 1);
        server.addToCart("28", 702, 1);
        long id = server.placeOrder("28", 7).orderId;
        server.order(id).status = RetailServer.ORDER_FINISHED;
        OrderListActivity page = openList("iretail://www.retail.com/order_list?cur_tab=4");
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> !rows(root).isEmpty());
        assertEquals("[River Store|Delivered|Total ¥20.50|Review|Delete]", rows(root).toString());

        // Review opens the order's comment page, asking about its goods
        button(row(root, 0), "Review").performClick();
        ShadowActivity.IntentForResult review = shadowOf(page).getNextStartedActivityForResult();
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, new Intent(review.intent)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.meituan.retail.android.trade.order.comments.OrderCommentsActivity comments = Robolectric.buildActivity(
                com.meituan.retail.android.trade.order.comments.OrderCommentsActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        View form = comments.findViewById(android.R.id.content);
        waitUntil(() -> commentRow(form, "Milk") != null && commentRow(form, "Bread") != null);
        commentRow(form, "Bread").findViewById(R.id.comment_positive_img).performClick();
        comments.findViewById(R.id.btn_commit).performClick();
        waitUntil(comments::isFinishing);
        // the comment page tells the open list, whose row loses its Review
        waitUntil(() -> rows(root).toString().equals("[River Store|Delivered|Total ¥20.50|Delete]"));

        shadowOf(page).receiveResult(review.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        waitUntil(() -> rows(root).isEmpty());
        assertTrue(server.order(id).commented);
    }

    @Test
    public void aDeliveredOrdersReviewButtonOpensItsCommentPage() throws Exception {
        login(28);
        server.addToCart("28", 702, 1);
        long id = server.placeOrder("28", 7).orderId;
        server.markPaid(id);
        server.dispatch(id);
        server.addCommentableOrder("28", id, "Bread");
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        View root = page.findViewById(android.R.id.content);
        waitUntil(() -> !rows(root).isEmpty());
        button(row(root, 0), "Received").performClick();
        waitUntil(() -> rows(root).toString().contains("|Review|"));

        button(row(root, 0), "Review").performClick();
        // the comment link as the package manager resolves it: the router screen opens the order's comment page
        Intent link = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(com.meituan.retail.android.trade.order.comments.OrderCommentsActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        com.meituan.retail.android.trade.order.comments.OrderCommentsActivity comments =
                Robolectric.buildActivity(com.meituan.retail.android.trade.order.comments.OrderCommentsActivity.class, opened).setup().get();
        RecyclerView questions = comments.findViewById(R.id.rl_list);
        waitUntil(() -> {
            questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            questions.layout(0, 0, 1080, 2400);
            for (int i = 0; i < questions.getChildCount(); i++) {
                TextView title = questions.getChildAt(i).findViewById(R.id.comment_goods_name);
                if (title != null && "Bread".contentEquals(title.getText())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theInvoiceEntryShowsOnlyWhileTheRemoteSwitchIsOn() throws Exception {
        login(29);
        android.content.SharedPreferences config = app.getSharedPreferences("retail_app_config", android.content.Context.MODE_PRIVATE);
        OrderListActivity page = openList("iretail://www.retail.com/order_list");
        assertEquals("My orders", ((TextView) page.findViewById(R.id.tv_title_toolbar)).getText().toString());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.toolbar_right)).getChildCount());

        config.edit().putString("blg_invoice_show", "true").putString("blg_invoice_desc", "Invoices").commit();
        try {
            OrderListActivity withInvoice = openList("iretail://www.retail.com/order_list");
            TextView invoice = withInvoice.findViewById(R.id.text);
            assertEquals("Invoices", invoice.getText().toString());
            assertTrue(invoice.hasOnClickListeners());
        } finally {
            config.edit().clear().commit();
        }
    }
}
