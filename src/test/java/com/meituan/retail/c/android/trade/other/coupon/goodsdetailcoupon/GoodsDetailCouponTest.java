package com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Goods coupons: the route table's /coupon_list/valid/sku (GoodsDetailCouponAction, login first)
 * opens GoodsDetailCouponActivity with the store's coupons of the goods from the backend; a coupon is
 * taken for the signed-in user, a held one opens where it is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class GoodsDetailCouponTest {
    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addGoods(9, 501, "Green tea", "Drinks", 450);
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
        shadowOf(Looper.getMainLooper()).idle();
        User user = new User();
        user.id = 77;
        user.token = "token-77";
        UserCenter.getInstance(app).loginSuccess(user, 1);
    }

    @After
    public void tearDown() {
        UserCenter.getInstance(app).logout();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The route run by the router screen (the app's route table); the screen it starts, or null. */
    private Intent routed(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(router).getNextStartedActivity();
    }

    private GoodsDetailCouponActivity open(String uri) {
        Intent page = routed(uri);
        assertEquals(GoodsDetailCouponActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(GoodsDetailCouponActivity.class, page).setup().get();
    }

    private static RecyclerView list(GoodsDetailCouponActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_coupon_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /** Each row: its title and its button's text. */
    private static String rows(GoodsDetailCouponActivity page) {
        RecyclerView list = list(page);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(out.length() == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.tv_coupon_title)).getText())
                    .append(":").append(((TextView) row.findViewById(R.id.bt_use)).getText());
        }
        return out.toString();
    }

    @Test
    public void goodsDetailCouponActionOpensTheGoodsCouponsAndTakesOne() throws Exception {
        server.addGoodsCoupon(9, 501, 31, "Tea 2 off", "2", 5);
        server.addGoodsCoupon(9, 501, 32, "Tea 1 off", "1", 5);
        GoodsDetailCouponActivity page = open("iretail://www.retail.com/coupon_list/valid/sku?sku_id=501&poi_id=9");
        waitFor(() -> list(page).getChildCount() == 2);
        assertEquals("Tea 2 off:Take|Tea 1 off:Take", rows(page));

        list(page).getChildAt(1).findViewById(R.id.bt_use).performClick();
        waitFor(() -> rows(page).equals("Tea 2 off:Take|Tea 1 off:Use"));
        assertEquals(1, server.userCoupons("77").size());

        // a held coupon's button opens where it is used (the app takes the coupon-use link to its MRN page)
        list(page).getChildAt(1).findViewById(R.id.bt_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent use = shadowOf(app).getNextStartedActivity();
        assertTrue(use == null ? "none" : use.getDataString(), use != null && use.getDataString().contains("coupon_id=32") && use.getDataString().contains("coupon_user_id=" + server.userCoupons("77").get(0)));
        assertEquals(1, server.userCoupons("77").size());
    }

    @Test
    public void aCouponNoneIsLeftOfTellsWhyAndItsButtonComesBack() throws Exception {
        server.addGoodsCoupon(9, 501, 33, "Last ones", "3", 0);
        GoodsDetailCouponActivity page = open("iretail://www.retail.com/coupon_list/valid/sku?sku_id=501&poi_id=9");
        waitFor(() -> list(page).getChildCount() == 1);
        View take = list(page).getChildAt(0).findViewById(R.id.bt_use);
        take.performClick();
        waitFor(() -> "All of these coupons are taken".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list(page).getChildAt(0).findViewById(R.id.bt_use).isEnabled());
        assertEquals("Last ones:Take", rows(page));
        assertTrue(server.userCoupons("77").isEmpty());
    }

    @Test
    public void goodsWithoutCouponsClosesThePageWithTheBackendsMessage() throws Exception {
        GoodsDetailCouponActivity page = open("iretail://www.retail.com/coupon_list/valid/sku?sku_id=501&poi_id=9");
        waitFor(page::isFinishing);
        // the message follows once the page has closed
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        waitFor(() -> "No coupons for this goods".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLinkWithoutItsStoreOpensNothing() {
        assertNull(routed("iretail://www.retail.com/coupon_list/valid/sku?sku_id=501"));
        assertNull(routed("iretail://www.retail.com/coupon_list/valid/sku?sku_id=501&poi_id=0"));
        assertFalse(server.userCoupons("77").size() > 0);
    }
}
