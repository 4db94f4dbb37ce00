package com.meituan.retail.c.android.category.components.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.PromotionAddonItem;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.net.IGoodsService;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Common add-on page: /promotion/add_on through the router screen opens CommonAddOnActivity
 * with the promotion's goods of the store, its state for the cart, its filter bar and its gifts
 * (FreeGiftActivity); /coupon_spu (CouponAddOnAction) opens CouponAddOnActivity with a coupon's goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.network", "com.meituan.retail.android.app"})
public class CommonAddOnPageTest {

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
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
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        server.addGoods(9, 902, "Apple juice", "Drinks", 800);
        server.addGoods(9, 903, "Orange juice", "Drinks", 700);
        server.addGoods(9, 905, "Gift mug", "Home", 1200);
        server.addGoods(8, 904, "Plum juice", "Drinks", 600);
        for (long sku : new long[]{902, 903, 904}) {
            server.addPromotion(sku, 7, "Summer drinks", "Sale", "Two for one");
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private CommonAddOnActivity routed(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(CommonAddOnActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(CommonAddOnActivity.class, page).setup().visible().get();
    }

    private static RecyclerView list(CommonAddOnActivity page) {
        PullToRefreshRecyclerView ptr = page.findViewById(R.id.ptr_add_on_goods_list);
        if (ptr == null) {
            return null;
        }
        RecyclerView list = ptr.getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The goods titles of the list. */
    private static List<String> goods(CommonAddOnActivity page) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(page);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(com.meituan.retail.c.android.home.R.id.tv_goods_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The goods the list holds, shown or not. */
    private static List<com.meituan.retail.c.android.model.goods.GoodsItem> listed(CommonAddOnActivity page) {
        List<com.meituan.retail.c.android.model.goods.GoodsItem> items = new ArrayList<>();
        RecyclerView list = list(page);
        if (list != null && list.getAdapter() instanceof me.drakeet.multitype.MultiTypeAdapter) {
            for (Object row : ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems()) {
                if (row instanceof com.meituan.retail.c.android.model.goods.GoodsItem) {
                    items.add((com.meituan.retail.c.android.model.goods.GoodsItem) row);
                }
            }
        }
        return items;
    }

    private static String header(CommonAddOnActivity page) {
        TextView desc = page.findViewById(R.id.tv_add_on_msg_desc);
        return desc == null || !desc.isShown() ? "" : desc.getText().toString();
    }

    private static List<String> filterCategories(CommonAddOnActivity page) {
        ViewGroup chips = page.findViewById(R.id.ll_filter_categories);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            names.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private int cartCount() {
        return Networks.getService(IGoodsService.class).getCartCount().toBlocking().first().data.allItemsCounts;
    }

    @Test
    public void promotionAddOnLinkListsTheStoresPromotionGoodsAndItsStateFollowsTheCart() throws Exception {
        CommonAddOnActivity page = routed("iretail://www.retail.com/promotion/add_on?promotion_id=7&source=detail");
        waitFor(() -> goods(page).size() == 2);
        assertEquals(Arrays.asList("Apple juice", "Orange juice"), goods(page));
        assertEquals("Summer drinks", page.getTitle().toString());
        assertEquals("Two for one (in your cart: 0)", header(page));
        waitFor(() -> filterCategories(page).size() == 2);
        assertEquals(Arrays.asList(app.getString(R.string.category_search_filter_all_category), "Drinks"), filterCategories(page));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            View add = list.getChildAt(i).findViewById(com.meituan.retail.c.android.home.R.id.btn_add_to_shopping_cart_layout);
            if (add != null) {
                add.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cartCount() == 1);
        waitFor(() -> header(page).equals("Two for one (in your cart: 1)"));

        // opened from the goods detail, the cart button opens the cart page
        page.findViewById(R.id.include_fl_shopping_cart_container).performClick();
        assertEquals("shopping-cart-online", shadowOf(page).getNextStartedActivity().getStringExtra("mrn_component"));

        // the search bar searches within the promotion's goods
        page.findViewById(R.id.et_search).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(com.meituan.retail.c.android.category.components.search.SearchGoodsMiddleActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(7L, search.getLongExtra("promotion_id", 0));
    }

    @Test
    public void theListLoadsTheNextPageAtItsEndThenTellsThereIsNoMore() throws Exception {
        for (long sku = 1000; sku < 1032; sku++) {
            server.addGoods(9, sku, "Juice " + sku, "Drinks", 100 + sku);
            server.addPromotion(sku, 9, "Juice week", "Sale", "Any two");
        }
        CommonAddOnActivity page = routed("iretail://www.retail.com/promotion/add_on?promotion_id=9");
        waitFor(() -> listed(page).size() == 30);
        PullToRefreshRecyclerView ptr = page.findViewById(R.id.ptr_add_on_goods_list);
        ptr.loadMore();
        waitFor(() -> listed(page).size() == 32);
        assertEquals("Juice 1031", listed(page).get(31).skuTitle.text);
        // the last row is the list's end
        List<?> rows = ((me.drakeet.multitype.MultiTypeAdapter) list(page).getAdapter()).getItems();
        assertTrue(rows.get(rows.size() - 1) instanceof com.meituan.retail.c.android.ui.loading.LoadingItem);
        assertEquals(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED, ptr.getMode());
    }

    @Test
    public void theFilterBarSortsByPriceAndNarrowsToACategory() throws Exception {
        server.addGoods(9, 906, "Cheese", "Dairy", 2400);
        server.addPromotion(906, 7, "Summer drinks", "Sale", "Two for one");
        CommonAddOnActivity page = routed("iretail://www.retail.com/promotion/add_on?promotion_id=7");
        waitFor(() -> goods(page).size() == 3 && filterCategories(page).size() == 3);

        page.findViewById(R.id.tv_filter_sort).performClick();
        waitFor(() -> goods(page).equals(Arrays.asList("Orange juice", "Apple juice", "Cheese")));
        page.findViewById(R.id.tv_filter_sort).performClick();
        waitFor(() -> goods(page).equals(Arrays.asList("Cheese", "Apple juice", "Orange juice")));

        ViewGroup chips = page.findViewById(R.id.ll_filter_categories);
        chips.getChildAt(2).performClick();
        waitFor(() -> goods(page).equals(Arrays.asList("Cheese")));
        assertTrue(chips.getChildAt(2).isSelected());
    }

    @Test
    public void theGiftsButtonOpensThePromotionsGiftsWhichTheCartEarns() throws Exception {
        server.addGift(7, 905, 1);
        CommonAddOnActivity page = routed("iretail://www.retail.com/promotion/add_on?promotion_id=7");
        waitFor(() -> goods(page).size() == 2);
        TextView gifts = page.findViewById(R.id.tv_add_on_msg_gift);
        assertTrue(gifts.isShown());
        gifts.performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(FreeGiftActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        PromotionAddonItem item = (PromotionAddonItem) open.getSerializableExtra("FREE_GIFT_DATA");
        assertEquals(false, item.giftItemsInfo[0].valid);

        FreeGiftActivity giftPage = Robolectric.buildActivity(FreeGiftActivity.class, open).setup().visible().get();
        ViewGroup rows = giftPage.findViewById(R.id.ll_free_gift_list);
        assertEquals(2, rows.getChildCount());
        assertEquals("Gift mug x1  12.00", ((TextView) rows.getChildAt(1)).getText().toString());
        giftPage.findViewById(R.id.tv_free_gift_close).performClick();
        assertTrue(giftPage.isFinishing());
    }

    @Test
    public void aPromotionWithNoGoodsHereShowsItsEmptyRowAndALinkWithoutOneCloses() throws Exception {
        CommonAddOnActivity page = routed("iretail://www.retail.com/promotion/add_on?promotion_id=8");
        waitFor(() -> page.findViewById(R.id.tv_add_on_empty) != null && page.findViewById(R.id.tv_add_on_empty).isShown());
        assertEquals("", header(page));

        CommonAddOnActivity none = routed("iretail://www.retail.com/promotion/add_on?source=cart");
        assertTrue(none.isFinishing());
    }

    @Test
    public void couponLinkListsTheCouponsGoodsOfTheStoreSortedByPriceWithAddToCart() throws Exception {
        server.addCouponGoods(5, 901);
        server.addCouponGoods(5, 902);
        server.addCouponGoods(5, 904);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/coupon_spu?coupon_id=5&coupon_user_id=55")).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(router).getNextStartedActivity();
        assertEquals(CouponAddOnActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        CouponAddOnActivity page = Robolectric.buildActivity(CouponAddOnActivity.class, open).setup().visible().get();

        // the other store's goods of the coupon are not listed
        waitFor(() -> couponGoods(page).equals(Arrays.asList("Green apples", "Apple juice")));
        // no one is signed in: the coupon itself is not shown, the server tells why
        TextView desc = page.findViewById(R.id.tv_add_on_msg_desc);
        waitFor(() -> desc.isShown() && desc.getText().toString().equals("Sign in to use your coupons"));

        page.findViewById(R.id.tv_filter_sort).performClick();
        page.findViewById(R.id.tv_filter_sort).performClick();
        waitFor(() -> couponGoods(page).equals(Arrays.asList("Apple juice", "Green apples")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.ptr_add_on_goods_list)).getRefreshableView();
        list.getChildAt(0).findViewById(com.meituan.retail.c.android.home.R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cartCount() == 1);

        // the search bar searches within the coupon's goods
        page.findViewById(R.id.et_search).performClick();
        assertEquals(5L, shadowOf(page).getNextStartedActivity().getLongExtra("coupon_id", 0));
    }

    @Test
    public void aCouponLinkWithoutTheUsersCouponOpensNothing() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/coupon_spu?coupon_id=5")).setPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null || !CouponAddOnActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    private static List<String> couponGoods(CouponAddOnActivity page) {
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.ptr_add_on_goods_list)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(com.meituan.retail.c.android.home.R.id.tv_goods_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
