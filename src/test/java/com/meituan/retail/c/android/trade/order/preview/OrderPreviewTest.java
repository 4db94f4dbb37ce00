package com.meituan.retail.c.android.trade.order.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.Router;
import com.meituan.retail.android.router.RouterRequest;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailActivity;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import payserver.PayServer;
import server.RetailServer;

/**
 * Online order preview (jobs: OrderPreviewActivity, OrderPreviewFragment): started as the cart's
 * checkout starts it, it shows the backend's preview of the cart's goods in the store; pay makes
 * an unpaid order and opens the cashier, whose return opens the order. The group-buy and voucher
 * previews (GroupBuyPreviewAction, VoucherPreviewAction, their activities and fragments) through
 * the route table's /order/preview/group and /order/preview/voucher. The address picker
 * (PreviewAddressFragment) the preview's address card opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.preview.online.sandbox"})
public class OrderPreviewTest {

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
        server.addGoods(8, 802, "Milk", "Dairy", 300);
        PoiManager.getInstance().setPoiById(8, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
            }

            @Override
            public void onError(@NonNull com.meituan.retail.client.android.poi.base.ErrorResponse error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The preview as the cart's checkout button starts it (resolved through the manifest). */
    private OrderPreviewActivity openFromCart() {
        Intent intent = new Intent(app, OrderPreviewActivity.class);
        intent.putExtra("arg_preview_action_select_id", 0);
        intent.putExtra("arg_preview_content_select_id", 0);
        intent.putExtra("key_shopping_cart_from", 0);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(OrderPreviewActivity.class, intent).setup().get();
    }

    /** Puts goods in the signed-in user's cart through the app's cart call, as a goods page does. */
    private static void addToCart(long sku, String count) {
        com.meituan.retail.commerce.android.trade.model.shoppingcart.ShoppingCartRequestParam param =
                new com.meituan.retail.commerce.android.trade.model.shoppingcart.ShoppingCartRequestParam();
        param.cartOpType = "INCREASE";
        param.cartOpSource = "GOODS_DETAIL";
        param.opTarget = new com.meituan.retail.commerce.android.trade.model.shoppingcart.OptTarget();
        param.opTarget.opTargets = new ArrayList<>();
        com.meituan.retail.commerce.android.trade.model.shoppingcart.CartOpTarget target =
                new com.meituan.retail.commerce.android.trade.model.shoppingcart.CartOpTarget();
        target.skuId = sku;
        target.count = count;
        param.opTarget.opTargets.add(target);
        com.meituan.retail.android.network.Networks.getService(com.meituan.retail.c.android.trade.net.IGoodsService.class)
                .getShoppingCartData(param).toBlocking().first();
    }

    /** The preview the cart's checkout button starts (the cart through its route, as the router screen opens it). */
    private OrderPreviewActivity checkoutFromTheCart() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("iretail://www.retail.com/shopping_cart/detail"))
                .setPackage(app.getPackageName());
        assertEquals(com.meituan.retail.android.router.RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        com.meituan.retail.android.router.RouterActivity router =
                Robolectric.buildActivity(com.meituan.retail.android.router.RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.android.controller.ActivityController<com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartActivity> controller =
                Robolectric.buildActivity(com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartActivity.class,
                        shadowOf(router).getNextStartedActivity()).setup().visible();
        Activity cart = controller.get();
        View checkout = cart.findViewById(R.id.btn_bottom_preview);
        waitUntil(checkout::isEnabled);
        checkout.performClick();
        Intent preview = shadowOf(cart).getNextStartedActivityForResult().intent;
        // the cart page is closed, so it leaves the app's account and cart listeners
        controller.pause().stop().destroy();
        assertNotNull(app.getPackageManager().resolveActivity(preview, 0));
        return Robolectric.buildActivity(OrderPreviewActivity.class, preview).setup().get();
    }

    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static RecyclerView laidOut(Activity page) {
        RecyclerView list = page.findViewById(R.id.item_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    @Test
    public void cartCheckoutShowsTheBackendsPreviewAndPayMakesAnUnpaidOrderThenOpensIt() throws Exception {
        login();
        server.addShippingAddress("42", 5, "12 Lake Road", "13800000000");
        addToCart(801, "2");
        addToCart(802, "1");
        OrderPreviewActivity page = checkoutFromTheCart();
        TextView total = page.findViewById(R.id.tv_total_pay_submit);
        waitUntil(() -> "\u00a516".equals(total.getText().toString()));
        RecyclerView list = laidOut(page);
        assertEquals(java.util.Arrays.asList("Bread", "Milk"), texts(list, R.id.sku_title));
        assertEquals(java.util.Arrays.asList("x2", "x1"), texts(list, R.id.sku_count));
        assertEquals(java.util.Arrays.asList("12 Lake Road"), texts(list, R.id.tv_address_name));

        page.findViewById(R.id.bt_pay_submit).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cashier = shadowOf(page).getNextStartedActivityForResult();
        long orderId = server.placedOrders("42").get(0);
        RetailServer.Order order = server.order(orderId);
        assertEquals(2, (int) order.items.get(801L));
        assertEquals(1, (int) order.items.get(802L));
        assertEquals(1600, order.total);
        assertEquals("meituanpayment", cashier.intent.getData().getScheme());
        assertEquals(order.tradeNo, cashier.intent.getData().getQueryParameter("trade_number"));
        assertEquals(order.payToken, cashier.intent.getData().getQueryParameter("pay_token"));

        // the cashier comes back (the pay server left it unpaid): the order's page opens, the preview closes
        shadowOf(page).receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getLongExtra("orderId", 0L));
        assertTrue(page.isFinishing());
        assertEquals(RetailServer.ORDER_TO_PAY, server.order(orderId).status);
    }

    @Test
    public void theOrdersTradeIsAtThePayServerUnpaidUntilATestSetsItPaidThenTheOrderPageShowsItPaid() throws Exception {
        PayServer pay = new PayServer().start();
        try {
            server.usePayServer(pay);
            login();
            server.addShippingAddress("42", 5, "12 Lake Road", "13800000000");
            server.addToCart("42", 801, 2);
            server.addToCart("42", 802, 1);
            OrderPreviewActivity page = checkoutFromTheCart();
            TextView total = page.findViewById(R.id.tv_total_pay_submit);
            waitUntil(() -> "\u00a516".equals(total.getText().toString()));
            page.findViewById(R.id.bt_pay_submit).performClick();
            waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult cashier = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(com.meituan.android.cashier.activity.MTCashierActivity.class.getName(),
                    app.getPackageManager().resolveActivity(cashier.intent, 0).activityInfo.name);
            long orderId = server.placedOrders("42").get(0);

            // the cashier (the program's pay provider, its pay base the pay server) shows the order's trade
            com.meituan.android.cashier.activity.MTCashierActivity shown = Robolectric.buildActivity(
                    com.meituan.android.cashier.activity.MTCashierActivity.class, new Intent(cashier.intent)).setup().get();
            waitUntil(() -> shown.findViewById(com.meituan.android.cashier.R.id.cashier_pay_button) != null);
            assertEquals("\u00a516.00", ((TextView) shown.findViewById(com.meituan.android.cashier.R.id.cashier_total_fee)).getText().toString());
            android.widget.RadioGroup methods = shown.findViewById(com.meituan.android.cashier.R.id.cashier_pay_types);
            // no card bound: the pay server refuses the bank card, and Alipay stays unpaid
            assertFalse(methods.getChildAt(0).isEnabled());
            methods.check(methods.getChildAt(0).getId());
            shown.findViewById(com.meituan.android.cashier.R.id.cashier_pay_button).performClick();
            waitUntil(() -> "Unknown pay method".equals(ShadowToast.getTextOfLatestToast()));
            methods.check(methods.getChildAt(2).getId());
            shown.findViewById(com.meituan.android.cashier.R.id.cashier_pay_button).performClick();
            waitUntil(() -> "The payment did not go through".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(shown.isFinishing());
            assertEquals(RetailServer.ORDER_TO_PAY, server.order(orderId).status);

            // the test's own call sets the trade paid: the cashier pays and returns, the order page shows it paid
            pay.setTradePaid(server.order(orderId).tradeNo);
            shown.findViewById(com.meituan.android.cashier.R.id.cashier_pay_button).performClick();
            waitUntil(shown::isFinishing);
            shadowOf(page).receiveResult(cashier.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
            Intent detail = shadowOf(page).getNextStartedActivity();
            assertEquals(orderId, detail.getLongExtra("orderId", 0L));
            OrderDetailActivity orderPage = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
            View root = orderPage.findViewById(android.R.id.content);
            waitUntil(() -> "Paid".equals(((TextView) root.findViewById(R.id.tv_order_status)).getText().toString()));
        } finally {
            pay.stop();
        }
    }

    @Test
    public void payWithoutAnAddressMakesNoOrder() throws Exception {
        login();
        server.addToCart("42", 801, 1);
        OrderPreviewActivity page = openFromCart();
        TextView total = page.findViewById(R.id.tv_total_pay_submit);
        waitUntil(() -> "\u00a56.5".equals(total.getText().toString()));
        RecyclerView list = laidOut(page);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_create_address).getVisibility());

        page.findViewById(R.id.bt_pay_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.trade_order_preview_no_address), ShadowToast.getTextOfLatestToast());
        assertTrue(server.placedOrders("42").isEmpty());
    }

    @Test
    public void aRefusedPreviewClosesThePageWithTheBackendsError() throws Exception {
        login();
        server.addShippingAddress("42", 5, "12 Lake Road", "13800000000");
        OrderPreviewActivity page = openFromCart();
        waitUntil(page::isFinishing);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, result.getIntExtra("error_code", 0));
        assertEquals("Your cart holds no goods of this store", result.getStringExtra("error_message"));
    }

    /** Routes the link as the app's pages do; the page the route table's action started. */
    private Intent route(String path) {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(com.meituan.retail.c.android.AppContext.buildSchemeUrl(path)))
                .setPackage(app.getPackageName());
        assertEquals(com.meituan.retail.android.router.RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity from = Robolectric.buildActivity(com.meituan.retail.android.router.RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        return started;
    }

    @Test
    public void groupBuyRouteShowsTheLinksGoodsWithoutCouponsAndPayOrdersThem() throws Exception {
        login();
        server.addShippingAddress("42", 5, "12 Lake Road", "13800000000");
        server.addToCart("42", 802, 3);
        Intent intent = route("/order/preview/group?sku_products=" + android.net.Uri.encode("[{\"skuId\":801,\"count\":2}]"));
        assertEquals(GroupBuyPreviewActivity.class.getName(), intent.getComponent().getClassName());
        GroupBuyPreviewActivity page = Robolectric.buildActivity(GroupBuyPreviewActivity.class, intent).setup().get();
        TextView total = page.findViewById(R.id.tv_total_pay_submit);
        waitUntil(() -> "\u00a513".equals(total.getText().toString()));
        RecyclerView list = laidOut(page);
        assertEquals(java.util.Arrays.asList("Bread"), texts(list, R.id.sku_title));
        assertEquals(0, texts(list, R.id.tv_coupon_value).size());

        page.findViewById(R.id.bt_pay_submit).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult cashier = shadowOf(page).getNextStartedActivityForResult();
        RetailServer.Order order = server.order(server.placedOrders("42").get(0));
        assertEquals(java.util.Collections.singletonMap(801L, 2), order.items);
        assertEquals(1300, order.total);
        assertEquals(3, server.cart("42").get(802L).intValue());
        assertEquals(order.tradeNo, cashier.intent.getData().getQueryParameter("trade_number"));
    }

    @Test
    public void aGroupBuyTheStoreDoesntSellIsToldAndThePageCloses() throws Exception {
        login();
        GroupBuyPreviewActivity page = Robolectric.buildActivity(GroupBuyPreviewActivity.class,
                route("/order/preview/group?sku_products=" + android.net.Uri.encode("[{\"skuId\":999,\"count\":1}]"))).setup().get();
        waitUntil(() -> "These goods aren't sold in this store".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertTrue(page.isFinishing());
    }

    @Test
    public void voucherRouteShowsItsCountAndOneMoreAsksTheBackendAgain() throws Exception {
        login();
        server.addShippingAddress("42", 5, "12 Lake Road", "13800000000");
        Intent intent = route("/order/preview/voucher?sku_products=" + android.net.Uri.encode("[{\"skuId\":802,\"count\":2}]"));
        assertEquals(VoucherPreviewActivity.class.getName(), intent.getComponent().getClassName());
        VoucherPreviewActivity page = Robolectric.buildActivity(VoucherPreviewActivity.class, intent).setup().get();
        TextView total = page.findViewById(R.id.tv_total_pay_submit);
        waitUntil(() -> "\u00a56".equals(total.getText().toString()));
        RecyclerView list = laidOut(page);
        assertEquals(java.util.Arrays.asList("2"), texts(list, R.id.tv_summary_count));

        list.findViewById(R.id.bt_add_one).performClick();
        waitUntil(() -> "\u00a59".equals(total.getText().toString()));
        list = laidOut(page);
        assertEquals(java.util.Arrays.asList("3"), texts(list, R.id.tv_summary_count));
    }

    /** The row of the picker's address of that name. */
    private static View addressRow(View root, String name) {
        List<View> rows = new ArrayList<>();
        findRows(root, rows);
        for (View row : rows) {
            TextView title = row.findViewById(R.id.tv_shipping_address_name);
            if (name.equals(title.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static void findRows(View view, List<View> rows) {
        if (view.getId() == R.id.rl_shipping_address_item) {
            rows.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void theAddressCardOpensThePickerAndTheAddressPickedIsTheOrders() throws Exception {
        login();
        server.addShippingAddress("42", 5, "12 Lake Road", "13800000000");
        server.addShippingAddress("42", 6, "3 Hill Street", "13800000001", 8);
        server.addShippingAddress("42", 7, "Far Away", "13800000002", 0);
        server.addToCart("42", 801, 1);
        OrderPreviewActivity page = openFromCart();
        TextView total = page.findViewById(R.id.tv_total_pay_submit);
        waitUntil(() -> "\u00a56.5".equals(total.getText().toString()));
        laidOut(page).findViewById(R.id.layout_address_container).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(R.layout.trade_activity_preview_address, picker.intent.getIntExtra("key_content_view_id", 0));
        assertEquals(5, picker.intent.getIntExtra("key_selected_address_id", 0));

        com.meituan.retail.android.ui.ShellActivity shell =
                Robolectric.buildActivity(com.meituan.retail.android.ui.ShellActivity.class, picker.intent).setup().get();
        View list = shell.findViewById(R.id.address_list);
        waitUntil(() -> addressRow(list, "3 Hill Street") != null);
        addressRow(list, "Far Away").performClick();
        assertEquals(app.getString(R.string.trade_pick_address_msg_not_dispatchable), ShadowToast.getTextOfLatestToast());
        assertTrue(!shell.isFinishing());
        addressRow(list, "3 Hill Street").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shell.isFinishing());
        Intent picked = shadowOf(shell).getResultIntent();
        assertEquals(6L, ((com.meituan.retail.c.android.poi.model.ShippingAddress) picked.getSerializableExtra("key_select_result_address")).id);

        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        waitUntil(() -> java.util.Arrays.asList("3 Hill Street").equals(texts(laidOut(page), R.id.tv_address_name)));
    }

    @Test
    public void theCouponTakingMostOffIsAppliedAndDroppingItAsksTheBackendAgain() throws Exception {
        login();
        server.addShippingAddress("42", 5, "12 Lake Road", "13800000000");
        server.addToCart("42", 801, 2);
        long day = 24L * 3600 * 1000;
        server.addUserCoupon("42", 601, "Small coupon", "2", System.currentTimeMillis() + day, 8);
        long best = server.addUserCoupon("42", 602, "Bread coupon", "5", System.currentTimeMillis() + day, 8);
        server.addUserCoupon("42", 603, "Other store's coupon", "9", System.currentTimeMillis() + day, 9);
        OrderPreviewActivity page = openFromCart();
        TextView total = page.findViewById(R.id.tv_total_pay_submit);
        waitUntil(() -> "\u00a58".equals(total.getText().toString()));
        RecyclerView list = laidOut(page);
        assertEquals(java.util.Arrays.asList("-\u00a55.00"), texts(list, R.id.tv_coupon_value));

        list.findViewById(R.id.ll_coupon_container).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(com.meituan.retail.c.android.trade.order.coupon.SelectCouponActivity.class.getName(),
                picker.intent.getComponent().getClassName());
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("is_select_coupon", false));
        waitUntil(() -> "\u00a513".equals(total.getText().toString()));

        page.findViewById(R.id.bt_pay_submit).performClick();
        waitUntil(() -> !server.placedOrders("42").isEmpty());
        assertEquals(1300, server.order(server.placedOrders("42").get(0)).total);
        assertTrue(server.userCoupons("42").contains(best));
    }
}
