package com.meituan.retail.c.android.trade.other.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.other.coupon.mine.CouponAvailableStoreActivity;
import com.meituan.retail.c.android.trade.other.coupon.mine.CouponToUseActivity;
import com.meituan.retail.c.android.trade.other.promotion.RedirectCouponListActivity;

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
 * Coupon pages, opened by the old router's routes as an outside link reaches them: the user's
 * coupons (/coupon_list through RedirectCouponListAction), converting a redeem code
 * (CouponAddActivity), how to use a coupon (/coupon_spu_pay through CouponToUseAction) and the
 * stores it is valid in (/coupon_poi through CouponAvailableStoreAction), on the backend's coupons
 * of the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class CouponPagesTest {
    private static final long DAY = 24 * 3600_000L;

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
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

    /** An outside link, resolved by the package manager to the router screen; the screen it opens. */
    private Intent routed(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(router).getNextStartedActivity();
    }

    private String resolved(Intent intent) {
        return app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /** The coupon list the /coupon_list link opens (through its redirect screen). */
    private MineCouponActivity couponList() throws InterruptedException {
        Intent redirect = routed("iretail://www.retail.com/coupon_list");
        assertEquals(RedirectCouponListActivity.class.getName(), resolved(redirect));
        RedirectCouponListActivity trampoline = Robolectric.buildActivity(RedirectCouponListActivity.class, redirect).setup().get();
        assertTrue(trampoline.isFinishing());
        Intent list = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(MineCouponActivity.class.getName(), resolved(list));
        return Robolectric.buildActivity(MineCouponActivity.class, list).setup().get();
    }

    private static RecyclerView listOf(MineCouponActivity page) {
        return page.findViewById(R.id.ptr_user_coupon) == null ? null
                : (RecyclerView) ((com.meituan.retail.c.android.widget.PullToRefreshRecyclerView) page.findViewById(R.id.ptr_user_coupon)).getRefreshableView();
    }

    /** The texts of the list's rows: a coupon's title, or the separator's text. */
    private static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_coupon_title);
            TextView text = title != null ? title : row instanceof TextView ? (TextView) row : null;
            if (text != null) {
                out.append(out.length() == 0 ? "" : "|").append(text.getText());
                View use = row.findViewById(R.id.btn_coupon_use);
                if (use != null && use.getVisibility() == View.VISIBLE) {
                    out.append("+use");
                }
            }
        }
        return out.toString();
    }

    @Test
    public void couponListRouteShowsTheUsersUsableCouponsThenTheExpiredOnes() throws Exception {
        long now = System.currentTimeMillis();
        server.addUserCoupon("77", 501, "Fruit coupon", "5", now + 3 * DAY, 9);
        server.addUserCoupon("77", 502, "Milk coupon", "3", now - DAY, 9);
        server.addUserCoupon("88", 503, "Someone else's", "9", now + 3 * DAY, 9);

        MineCouponActivity page = couponList();
        RecyclerView list = listOf(page);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("Fruit coupon+use|Unusable coupons (1)|Milk coupon", rows(list));

        // the link under the list opens the unusable coupons alone
        View footer = list.getChildAt(3).findViewById(R.id.invalid_btn);
        footer.performClick();
        Intent invalid = shadowOf(page).getNextStartedActivity();
        assertEquals(3, invalid.getIntExtra("status", 0));
        MineCouponActivity invalidPage = Robolectric.buildActivity(MineCouponActivity.class, invalid).setup().get();
        RecyclerView invalidList = listOf(invalidPage);
        waitFor(() -> invalidList.getAdapter() != null && invalidList.getAdapter().getItemCount() == 2);
        assertTrue(rows(invalidList).startsWith("Milk coupon"));
    }

    /** /coupon_list with a goods (sku_id) opens the coupons of that goods in the chosen store. */
    @Test
    public void couponListRouteWithAGoodsShowsThatGoodsCoupons() throws Exception {
        server.addGoodsCoupon(9, 901, 801, "Pear coupon", "2", 10);
        server.addUserCoupon("77", 801, "Pear coupon", "2", System.currentTimeMillis() + 3 * DAY, 9);
        server.addUserCoupon("77", 501, "Fruit coupon", "5", System.currentTimeMillis() + 3 * DAY, 9);

        Intent redirect = routed("iretail://www.retail.com/coupon_list?sku_id=901");
        RedirectCouponListActivity trampoline = Robolectric.buildActivity(RedirectCouponListActivity.class, redirect).setup().get();
        Intent open = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(4, open.getIntExtra("status", 0));
        MineCouponActivity page = Robolectric.buildActivity(MineCouponActivity.class, open).setup().get();
        RecyclerView list = listOf(page);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Pear coupon+use", rows(list));
    }

    @Test
    public void unusableCouponsComeByPagesOfTwentyUntilTheTotalIsReached() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            server.addUserCoupon("77", 700 + i, "Old coupon " + i, "1", now - DAY, 9);
        }
        Intent invalid = new Intent(app, MineCouponActivity.class).putExtra("status", 3);
        MineCouponActivity page = Robolectric.buildActivity(MineCouponActivity.class, invalid).setup().get();
        RecyclerView list = listOf(page);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // the pull at the end asks for the next page; after it no more come, and the end is marked
        com.meituan.retail.c.android.widget.PullToRefreshRecyclerView pull = page.findViewById(R.id.ptr_user_coupon);
        page.onPullUpToRefresh(pull);
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        assertEquals(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED, pull.getMode());
        int requests = server.requests().size();
        page.onPullUpToRefresh(pull);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void aConvertedCodeJoinsTheUsersCouponsAndASpentCodeShowsTheRefusal() throws Exception {
        server.addRedeemCode("SPRING5", 601, "Bread coupon", "2");
        MineCouponActivity page = couponList();
        waitFor(() -> page.findViewById(R.id.tv_coupon_text) != null && page.findViewById(R.id.tv_coupon_text).isShown());

        TextView convert = findText((ViewGroup) page.getWindow().getDecorView(), "Convert");
        convert.performClick();
        Intent add = shadowOf(page).getNextStartedActivity();
        assertEquals(CouponAddActivity.class.getName(), resolved(add));
        CouponAddActivity first = Robolectric.buildActivity(CouponAddActivity.class, add).setup().get();
        ((EditText) first.findViewById(R.id.cet_coupon_code)).setText("SPRING5");
        first.findViewById(R.id.tv_coupon_convert).performClick();
        waitFor(first::isFinishing);
        assertEquals(1, server.userCoupons("77").size());

        CouponAddActivity again = Robolectric.buildActivity(CouponAddActivity.class, add).setup().get();
        ((EditText) again.findViewById(R.id.cet_coupon_code)).setText("SPRING5");
        again.findViewById(R.id.tv_coupon_convert).performClick();
        TextView error = again.findViewById(R.id.tv_coupon_error);
        waitFor(() -> error.getText().length() > 0);
        assertEquals("Redeem code SPRING5 is not valid or already used", error.getText().toString());
        assertFalse(again.isFinishing());
        assertEquals(1, server.userCoupons("77").size());

        // back on the list, the converted coupon is there
        MineCouponActivity reopened = Robolectric.buildActivity(MineCouponActivity.class, page.getIntent()).setup().get();
        RecyclerView list = listOf(reopened);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Bread coupon+use", rows(list));
    }

    private static TextView findText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private CouponToUseActivity couponToUse(long couponId, long couponUserId) {
        Intent open = routed("iretail://www.retail.com/coupon_spu_pay?coupon_id=" + couponId + "&coupon_user_id=" + couponUserId);
        assertEquals(CouponToUseActivity.class.getName(), resolved(open));
        return Robolectric.buildActivity(CouponToUseActivity.class, open).setup().get();
    }

    @Test
    public void couponToUseRouteShowsTheCouponsStoresAndOffersToUseOnlyAnUnexpiredOne() throws Exception {
        long now = System.currentTimeMillis();
        long fresh = server.addUserCoupon("77", 501, "Fruit coupon", "5", now + 3 * DAY, 9, 12);
        long expired = server.addUserCoupon("77", 502, "Milk coupon", "3", now - DAY, 9);

        CouponToUseActivity page = couponToUse(501, fresh);
        TextView title = page.findViewById(R.id.tv_title);
        waitFor(() -> "Fruit coupon".contentEquals(title.getText()));
        TextView stores = page.findViewById(R.id.tv_checkStore);
        assertEquals(View.VISIBLE, stores.getVisibility());
        assertEquals("Stores it is valid in (2)", stores.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.go_to_use).getVisibility());

        // the stores link opens the stores the coupon is valid in, through the router's /coupon_poi
        server.addStore(12, "Hill store", 31.25, 121.45);
        stores.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), resolved(link));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent storesPage = shadowOf(router).getNextStartedActivity();
        assertEquals(CouponAvailableStoreActivity.class.getName(), resolved(storesPage));
        CouponAvailableStoreActivity storeList = Robolectric.buildActivity(CouponAvailableStoreActivity.class, storesPage).setup().get();
        RecyclerView rows = storeList.findViewById(R.id.rv_coupon_available_store);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        CouponToUseActivity spent = couponToUse(502, expired);
        TextView spentTitle = spent.findViewById(R.id.tv_title);
        waitFor(() -> "Milk coupon".contentEquals(spentTitle.getText()));
        assertEquals(View.GONE, spent.findViewById(R.id.go_to_use).getVisibility());
    }

    @Test
    public void useNowOpensTheCouponsOwnGoods() throws Exception {
        server.addGoods(9, 901, "Pears", "Fruit", 650);
        server.addCouponGoods(501, 901);
        long held = server.addUserCoupon("77", 501, "Fruit coupon", "5", System.currentTimeMillis() + 3 * DAY, 9);
        CouponToUseActivity page = couponToUse(501, held);
        TextView title = page.findViewById(R.id.tv_title);
        waitFor(() -> "Fruit coupon".contentEquals(title.getText()));
        page.findViewById(R.id.go_to_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(app).getNextStartedActivity();
        if (RouterActivity.class.getName().equals(resolved(link))) {
            RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            link = shadowOf(router).getNextStartedActivity();
        }
        // the coupon's goods page (in the app its MRN page coupon-addon) for this coupon
        String opened = link.toUri(0);
        assertTrue(opened, opened.contains("coupon_id=501") && opened.contains("coupon_user_id=" + held) && (opened.contains("coupon-addon")
                || com.meituan.retail.c.android.category.components.addon.CouponAddOnActivity.class.getName().equals(resolved(link))));
    }

    @Test
    public void withoutSignInTheListAsksToSignInAndACouponPageShowsTheFailedState() throws Exception {
        long id = server.addUserCoupon("77", 501, "Fruit coupon", "5", System.currentTimeMillis() + DAY, 9);
        UserCenter.getInstance(app).logout();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = routed("iretail://www.retail.com/coupon_list");
        assertTrue(opened == null || !RedirectCouponListActivity.class.getName().equals(resolved(opened)));

        CouponToUseActivity page = couponToUse(501, id);
        ViewGroup root = (ViewGroup) page.getWindow().getDecorView();
        waitFor(() -> findText(root, "Loading failed, tap to try again") != null
                && findText(root, "Loading failed, tap to try again").isShown());
        assertFalse(page.findViewById(R.id.tv_title).isShown());
        assertNotEquals("Fruit coupon", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    /** CouponAvailableStoreAction: a stores link whose type is not a number opens nothing, as the other routes do on a bad link, instead of crashing. */
    @Test
    public void storesLinkWhoseTypeIsNotANumberOpensNothing() throws Exception {
        Intent opened = routed("iretail://www.retail.com/coupon_poi?coupon_pois=9&type=all");
        assertTrue(opened == null || !CouponAvailableStoreActivity.class.getName().equals(resolved(opened)));
    }
}
