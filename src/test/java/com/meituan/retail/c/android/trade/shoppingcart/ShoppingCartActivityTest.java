package com.meituan.retail.c.android.trade.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.net.IGoodsService;
import com.meituan.retail.c.android.trade.order.preview.OrderPreviewActivity;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartOpTarget;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.OptTarget;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.ShoppingCartRequestParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Native cart: the route table's /shopping_cart/detail through the router screen opens
 * ShoppingCartActivity with ShoppingCartFragment on the user's cart as the backend holds it: its
 * goods of the store and those it can't sell, plus and minus change the backend's cart and the
 * total follows, edit mode deletes the ticked goods, checkout opens the order preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class ShoppingCartActivityTest {
    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addGoods(9, 501, "Green tea", "Drinks", 450);
        server.addGoods(9, 502, "Rice", "Grain", 1200);
        server.addGoods(8, 503, "Plums", "Fruit", 600);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
        PoiManager.getInstance().setPoiById(9, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
            }

            @Override
            public void onError(@NonNull com.meituan.retail.client.android.poi.base.ErrorResponse error) {
            }
        });
        waitFor(() -> PoiManager.getInstance().hasPoi());
        User user = new User();
        user.id = 78;
        user.token = "token-78";
        UserCenter.getInstance(app).loginSuccess(user, 1);
        shadowOf(Looper.getMainLooper()).idle();
        add(501, "2");
        add(502, "1");
        add(503, "1");
    }

    /** The carts opened, closed after each test so that their pages leave the app's account and cart listeners. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<ShoppingCartActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<ShoppingCartActivity> cart : opened) {
            cart.pause().stop().destroy();
        }
        UserCenter.getInstance(app).logout();
    }

    /** Puts goods in the user's cart at the backend, as another page would. */
    private static void add(long sku, String count) {
        ShoppingCartRequestParam param = new ShoppingCartRequestParam();
        param.cartOpType = "INCREASE";
        param.cartOpSource = "GOODS_DETAIL";
        param.opTarget = new OptTarget();
        param.opTarget.opTargets = new ArrayList<>();
        CartOpTarget target = new CartOpTarget();
        target.skuId = sku;
        target.count = count;
        param.opTarget.opTargets.add(target);
        Networks.getService(IGoodsService.class).getShoppingCartData(param).toBlocking().first();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The cart the route opens, as the router screen runs the app's route table. */
    private ShoppingCartActivity open() throws InterruptedException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/shopping_cart/detail"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        org.robolectric.android.controller.ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class, page).setup().visible();
        opened.add(controller);
        ShoppingCartActivity cart = controller.get();
        waitFor(() -> rows(cart).contains("Green tea"));
        return cart;
    }

    private static RecyclerView list(ShoppingCartActivity page) {
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView) page.findViewById(R.id.ptr_shopping_cart_goods)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Each goods row: its title, count and the line under it. */
    private static String rows(ShoppingCartActivity page) {
        RecyclerView list = list(page);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_goods_title);
            if (title != null) {
                TextView extra = list.getChildAt(i).findViewById(R.id.tv_goods_extra);
                out.append(out.length() == 0 ? "" : "|").append(title.getText())
                        .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_goods_count)).getText())
                        .append(extra.getVisibility() == View.VISIBLE ? " (" + extra.getText() + ")" : "");
            }
        }
        return out.toString();
    }

    private static View row(ShoppingCartActivity page, String title) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_goods_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String total(ShoppingCartActivity page) {
        return ((TextView) page.findViewById(R.id.tv_money_total)).getText().toString();
    }

    @Test
    public void shoppingCartRouteShowsTheBackendsCartAndChangesIt() throws Exception {
        ShoppingCartActivity cart = open();
        assertEquals("Green teax2|Ricex1|Plumsx1 (Sold by another store)", rows(cart));
        assertEquals("Total: ¥21", total(cart));

        // plus on a goods: the backend's cart holds one more, the total follows
        row(cart, "Rice").findViewById(R.id.btn_goods_increase).performClick();
        waitFor(() -> rows(cart).contains("Ricex2"));
        assertEquals(new BigDecimal("2"), server.cart("78").get(502L));
        assertEquals("Total: ¥33", total(cart));

        // minus on a goods
        row(cart, "Green tea").findViewById(R.id.btn_goods_decrease).performClick();
        waitFor(() -> rows(cart).contains("Green teax1"));
        assertEquals(BigDecimal.ONE, server.cart("78").get(501L));

        // unticked goods leave the total
        row(cart, "Rice").findViewById(R.id.cb_goods_select).performClick();
        waitFor(() -> total(cart).equals("Total: ¥4.5"));

        // edit mode: tick a goods and delete it, asked first
        cart.findViewById(R.id.btn_menu).performClick();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.btn_bottom_delete).getVisibility());
        assertFalse(cart.findViewById(R.id.btn_bottom_delete).isEnabled());
        // select all ticks the goods the store sells, and stays ticked; again unticks them
        android.widget.CheckBox all = cart.findViewById(R.id.cb_select_all);
        all.performClick();
        assertTrue(all.isChecked());
        all.performClick();
        assertFalse(cart.findViewById(R.id.btn_bottom_delete).isEnabled());
        row(cart, "Green tea").findViewById(R.id.cb_goods_select).performClick();
        assertTrue(cart.findViewById(R.id.btn_bottom_delete).isEnabled());
        cart.findViewById(R.id.btn_bottom_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(cart).contains("Green tea"));
        assertNull(server.cart("78").get(501L));
        assertTrue(server.cart("78").containsKey(502L));
    }

    @Test
    public void checkoutOpensTheOrderPreviewWithTheCartsHost() throws Exception {
        ShoppingCartActivity cart = open();
        View checkout = cart.findViewById(R.id.btn_bottom_preview);
        assertTrue(checkout.isEnabled());
        checkout.performClick();
        Intent preview = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(OrderPreviewActivity.class.getName(), app.getPackageManager().resolveActivity(preview, 0).activityInfo.name);
        assertEquals(2, preview.getIntExtra("key_shopping_cart_from", 0));

        // with nothing selected there is nothing to check out
        cart.findViewById(R.id.cb_select_all).performClick();
        waitFor(() -> !checkout.isEnabled());
        assertTrue(server.cart("78").containsKey(501L));
    }

    @Test
    public void checkoutWaitsForTheStoresLeastAmount() throws Exception {
        server.setMinimumOrder(9, 4000);
        ShoppingCartActivity cart = open();
        TextView checkout = cart.findViewById(R.id.btn_bottom_preview);
        assertFalse(checkout.isEnabled());
        assertEquals("19 more to order", checkout.getText().toString());
        assertEquals("Delivers from 40", ((TextView) cart.findViewById(R.id.tv_tip_free_shipping_fee)).getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_add_on).getVisibility());

        row(cart, "Rice").findViewById(R.id.btn_goods_increase).performClick();
        waitFor(() -> rows(cart).contains("Ricex2"));
        row(cart, "Rice").findViewById(R.id.btn_goods_increase).performClick();
        waitFor(() -> checkout.isEnabled());
        assertEquals("Check out (5)", checkout.getText().toString());
        assertEquals(View.GONE, cart.findViewById(R.id.tv_add_on).getVisibility());
    }

    @Test
    public void anotherStoresGoodsInTheCartLeaveItsTotalCountAndLeastAmount() throws Exception {
        server.setMinimumOrder(9, 2500);
        ShoppingCartActivity cart = open();
        assertTrue(rows(cart).contains("Plumsx1 (Sold by another store)"));
        assertEquals("Total: ¥21", total(cart));
        TextView checkout = cart.findViewById(R.id.btn_bottom_preview);
        assertFalse(checkout.isEnabled());
        assertEquals("4 more to order", checkout.getText().toString());

        row(cart, "Green tea").findViewById(R.id.btn_goods_increase).performClick();
        waitFor(checkout::isEnabled);
        assertEquals("Total: ¥25.5", total(cart));
        assertEquals("Check out (4)", checkout.getText().toString());
    }

    @Test
    public void cartNoticeShowsOverTheCartUntilClosed() throws Exception {
        server.addCartNotice("n1", 0, 1, "Deliveries are late today", null, null);
        ShoppingCartActivity cart = open();
        View bar = cart.findViewById(R.id.nbv_notification_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Deliveries are late today", ((TextView) bar.findViewById(R.id.tv_content)).getText().toString());

        bar.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        waitFor(() -> server.cartNotices().isEmpty());
    }

    @Test
    public void giftBarOffersTheStoresGiftToTakeOrDecline() throws Exception {
        server.addGoods(9, 599, "Tote bag", "Gift", 0);
        server.addCartGift(9, 77, 599, 2000, "Spend 20 and get a tote bag");
        ShoppingCartActivity cart = open();
        View bar = cart.findViewById(R.id.gbv_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Spend 20 and get a tote bag", ((TextView) bar.findViewById(R.id.tv_desc)).getText().toString());

        // taking it puts the gift in the cart, which then offers it no more
        bar.findViewById(R.id.tv_need).performClick();
        waitFor(() -> rows(cart).contains("Tote bag"));
        assertEquals(BigDecimal.ONE, server.cart("78").get(599L));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void declinedGiftIsNoLongerOffered() throws Exception {
        server.addGoods(9, 599, "Tote bag", "Gift", 0);
        server.addCartGift(9, 77, 599, 2000, "Spend 20 and get a tote bag");
        ShoppingCartActivity cart = open();
        View bar = cart.findViewById(R.id.gbv_bar);
        bar.findViewById(R.id.tv_no_need).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        waitFor(() -> server.declinedGifts().contains(77L));

        // the next load of the cart offers no gift
        row(cart, "Rice").findViewById(R.id.btn_goods_increase).performClick();
        waitFor(() -> rows(cart).contains("Ricex2"));
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(server.cart("78").containsKey(599L));
    }

    @Test
    public void previewRefusalIsToldAndTheCartReloads() throws Exception {
        ShoppingCartActivity cart = open();
        cart.findViewById(R.id.btn_bottom_preview).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult preview = shadowOf(cart).getNextStartedActivityForResult();
        // meanwhile another page took a goods out of the cart
        ShoppingCartRequestParam param = new ShoppingCartRequestParam();
        param.cartOpType = "DELETE";
        param.opTarget = new OptTarget();
        param.opTarget.opTargets = new ArrayList<>();
        CartOpTarget target = new CartOpTarget();
        target.skuId = 502;
        param.opTarget.opTargets.add(target);
        Networks.getService(IGoodsService.class).getShoppingCartData(param).toBlocking().first();

        Intent refusal = new Intent().putExtra(ShoppingCartFragment.ERROR_CODE, 1)
                .putExtra(ShoppingCartFragment.ERROR_MESSAGE, "Some goods sold out");
        shadowOf(cart).receiveResult(preview.intent, android.app.Activity.RESULT_OK, refusal);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        assertEquals("Some goods sold out", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        told.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(cart).contains("Rice"));
        assertEquals("Green teax2|Plumsx1 (Sold by another store)", rows(cart));
    }

    /** The texts of the rows under the popular goods' header. */
    private static String popular(ShoppingCartActivity page) {
        RecyclerView list = list(page);
        StringBuilder out = new StringBuilder();
        boolean under = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_cart_text);
            if (text == null) {
                continue;
            }
            if (under && text.getText().length() > 0) {
                out.append(out.length() == 0 ? "" : "|").append(text.getText());
            }
            under |= "Popular in this store".contentEquals(text.getText());
        }
        return out.toString();
    }

    @Test
    public void storesBestSellersShowUnderTheCart() throws Exception {
        ShoppingCartActivity cart = open();
        waitFor(() -> !popular(cart).isEmpty());
        assertEquals("Green tea 4.50|Rice 12.00", popular(cart));
    }

    @Test
    public void guestIsAskedToSignInBeforeCheckout() throws Exception {
        UserCenter.getInstance(app).logout();
        shadowOf(Looper.getMainLooper()).idle();
        add(501, "1");
        ShoppingCartActivity cart = open();
        assertTrue(shows(cart, "Sign in to see the goods you added on other devices"));

        // a guest's checkout asks to sign in first and opens no preview
        cart.findViewById(R.id.btn_bottom_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.meituan.android.intent.action.login", shadowOf(cart).getNextStartedActivity().getAction());
        assertNull(shadowOf(cart).peekNextStartedActivity());
    }

    /** The fragment of the class the page shows, at any depth. */
    private static <T> T shown(android.support.v4.app.FragmentManager fragments, Class<T> type) {
        for (android.support.v4.app.Fragment f : fragments.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * A guest with goods in the cart signs in by SMS code from the cart's hint (a wrong code
     * once): the cart is then that user's at the backend, checkout previews those goods, and signing
     * out in the settings brings the guest's cart back.
     */
    @Test
    public void guestSignsInBySmsCodeAndTheCartIsTheUsersUntilSignOut() throws Exception {
        passportserver.PassportServer passport = new passportserver.PassportServer().start();
        System.setProperty("passport.host", passport.baseUrl());
        try {
            UserCenter.getInstance(app).logout();
            shadowOf(Looper.getMainLooper()).idle();
            add(501, "1");
            String mobile = "13800003333";
            String user = String.valueOf(passport.addUser(mobile, "secret-3"));
            server.addToCart(user, 502, 2);
            server.addShippingAddress(user, 5, "1 Harbour Road", mobile, 9);
            ShoppingCartActivity cart = open();
            assertEquals("Green teax1", rows(cart));

            // the cart's hint opens the sign-in page; the carrier confirms the phone's number, and
            // its page's other ways lead to the SMS code
            RecyclerView list = list(cart);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tv_cart_text);
                if (t != null && "Sign in to see the goods you added on other devices".contentEquals(t.getText())) {
                    list.getChildAt(i).performClick();
                }
            }
            Intent login = shadowOf(cart).getNextStartedActivity();
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(login, 0);
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
            shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setLine1Number(mobile);
            android.support.v4.app.FragmentActivity page = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(android.support.v4.app.FragmentActivity.class),
                    login.setClassName(app, info.activityInfo.name)).setup().get();
            shown(page.getSupportFragmentManager(), com.meituan.passport.mtui.login.chinamobile.ChinaMobileFragment.class)
                    .getView().findViewById(com.meituan.passport.mtui.R.id.other_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View index = shown(page.getSupportFragmentManager(), com.meituan.passport.mtui.login.fragment.MobileIndexFragment.class).getView();
            ((android.widget.EditText) index.findViewById(com.meituan.passport.mtui.R.id.passport_mobile_phone)).setText(mobile);
            index.findViewById(com.meituan.passport.mtui.R.id.passport_index_agreement).performClick();
            index.findViewById(com.meituan.passport.mtui.R.id.passport_index_get_code).performClick();
            waitFor(() -> shown(page.getSupportFragmentManager(), com.meituan.passport.mtui.login.fragment.DynamicAccountLoginFragment.class) != null);
            View codePage = shown(page.getSupportFragmentManager(), com.meituan.passport.mtui.login.fragment.DynamicAccountLoginFragment.class).getView();
            android.widget.EditText code = codePage.findViewById(com.meituan.passport.mtui.R.id.passport_dynamic_code);
            TextView message = codePage.findViewById(com.meituan.passport.mtui.R.id.passport_dynamic_message);
            String sent = passport.smsCodeSentTo(mobile);
            code.setText(sent.equals("000000") ? "111111" : "000000");
            codePage.findViewById(com.meituan.passport.mtui.R.id.passport_dynamic_login).performClick();
            waitFor(() -> message.length() > 0);
            assertEquals("Wrong verification code", message.getText().toString());
            assertFalse(UserCenter.getInstance(app).isLogin());
            code.setText(sent);
            codePage.findViewById(com.meituan.passport.mtui.R.id.passport_dynamic_login).performClick();
            waitFor(page::isFinishing);

            // the cart is the user's at the backend
            waitFor(() -> rows(cart).equals("Ricex2"));
            assertFalse(shows(cart, "Sign in to see the goods you added on other devices"));

            // checkout opens the preview of those goods
            cart.findViewById(R.id.btn_bottom_preview).performClick();
            Intent previewIntent = shadowOf(cart).getNextStartedActivityForResult().intent;
            assertEquals(OrderPreviewActivity.class.getName(), app.getPackageManager().resolveActivity(previewIntent, 0).activityInfo.name);
            org.robolectric.android.controller.ActivityController<OrderPreviewActivity> preview =
                    Robolectric.buildActivity(OrderPreviewActivity.class, previewIntent).setup();
            waitFor(() -> skus(preview.get()).equals("Rice"));
            preview.pause().stop().destroy();

            // signing out in the settings, over the cart: back on the cart, the guest's cart again
            opened.get(0).pause().stop();
            Intent settings = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/setting")).setPackage(app.getPackageName());
            android.app.Activity setting = Robolectric.buildActivity(
                    Class.forName(app.getPackageManager().resolveActivity(settings, 0).activityInfo.name).asSubclass(android.app.Activity.class),
                    settings).setup().get();
            setting.findViewById(R.id.ll_log_out).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(UserCenter.getInstance(app).isLogin());
            opened.get(0).start().resume();
            waitFor(() -> rows(cart).equals("Green teax1"));
            assertTrue(shows(cart, "Sign in to see the goods you added on other devices"));
        } finally {
            System.clearProperty("passport.host");
            passport.stop();
        }
    }

    /** The goods titles of the preview's list. */
    private static String skus(OrderPreviewActivity page) {
        RecyclerView list = page.findViewById(R.id.item_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        StringBuilder out = new StringBuilder();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.Collections.singleton(list));
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v.getId() == R.id.sku_title && v instanceof TextView) {
                out.append(out.length() == 0 ? "" : "|").append(((TextView) v).getText());
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return out.toString();
    }

    @Test
    public void previewAskingForAChoiceReopensWithTheChosenOne() throws Exception {
        ShoppingCartActivity cart = open();
        cart.findViewById(R.id.btn_bottom_preview).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult preview = shadowOf(cart).getNextStartedActivityForResult();
        com.meituan.retail.c.android.trade.model.order.ResponseErrorReason reason = new com.meituan.retail.c.android.trade.model.order.ResponseErrorReason();
        reason.viewContent = new ArrayList<>();
        for (int code : new int[]{31, 32}) {
            com.meituan.retail.c.android.trade.model.order.ResponseViewContent content = new com.meituan.retail.c.android.trade.model.order.ResponseViewContent();
            content.code = code;
            content.desc = code == 31 ? "Deliver today" : "Deliver tomorrow";
            reason.viewContent.add(content);
        }
        Intent refusal = new Intent().putExtra(ShoppingCartFragment.ERROR_CODE, 3011)
                .putExtra(ShoppingCartFragment.ERROR_REASON, reason);
        shadowOf(cart).receiveResult(preview.intent, android.app.Activity.RESULT_OK, refusal);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choices.getListView().getAdapter().getCount());
        assertEquals("Deliver tomorrow", choices.getListView().getAdapter().getItem(1));
        choices.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(OrderPreviewActivity.class.getName(), app.getPackageManager().resolveActivity(again, 0).activityInfo.name);
        assertEquals(32, again.getIntExtra("arg_preview_content_select_id", 0));
    }

    private static boolean shows(ShoppingCartActivity page, String text) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_cart_text);
            if (t != null && text.contentEquals(t.getText())) {
                return true;
            }
        }
        return false;
    }
}
