package com.meituan.retail.c.android.category.components.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.components.list.newlist.NewGoodsCategoryActivity;
import com.meituan.retail.c.android.category.components.search.SearchGoodsMiddleActivity;
import com.meituan.retail.c.android.model.abtest.ABTestManager;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.net.IGoodsService;

import org.junit.After;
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
 * Category list pages: /category_list (GoodsCategoryActivityBAction) through the router screen
 * opens GoodsCategoryActivity, or NewGoodsCategoryActivity under the category list test's strategy
 * "a", listing the backend's categories of the store and a sub-category's goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.network", "com.meituan.retail.android.app"})
public class CategoryListPagesTest {
    private static final String AB_KEY = "ab_c_catelist_newform";

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        // category ids: 100 + the rank of the path, in the order first added
        server.addGoods(9, 901, "Green apples", "Fruit/Apples/Green", 450);   // Fruit 100, Fruit/Apples 101, .../Green 102
        server.addGoods(9, 902, "Red apples", "Fruit/Apples", 500);
        server.addGoods(9, 903, "Bananas", "Fruit/Bananas", 300);             // 103
        server.addGoods(9, 904, "Apple juice", "Drinks/Juice", 800);          // Drinks 104, Drinks/Juice 105
        server.addGoods(8, 905, "Plum juice", "Drinks/Juice", 600);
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
        ABTestManager.resetMemoryCache();
    }

    @After
    public void tearDown() {
        ABTestManager.resetMemoryCache();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** An outside link through the router screen: the category page it opens. */
    private <T extends Activity> T routed(String uri, Class<T> page) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(page.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(page, opened).setup().visible().get();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The goods titles of the page's list. */
    private static List<String> goods(Activity page) {
        List<String> titles = new ArrayList<>();
        if (page.findViewById(R.id.rv_category_goods) == null) {
            return titles;
        }
        RecyclerView list = laidOut(page.findViewById(R.id.rv_category_goods));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(com.meituan.retail.c.android.home.R.id.tv_goods_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The left column: the chosen category's sub-categories. */
    private static List<String> subcategories(Activity page) {
        RecyclerView list = laidOut(page.findViewById(R.id.rv_poi_category));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static String categoryName(Activity page) {
        return ((TextView) page.findViewById(R.id.category_name)).getText().toString();
    }

    private int cartCount() {
        return Networks.getService(IGoodsService.class).getCartCount().toBlocking().first().data.allItemsCounts;
    }

    @Test
    public void categoryListLinkOpensTheMajorCategoryWithItsStoreGoodsAddToCartAndSearch() throws Exception {
        GoodsCategoryActivity page = routed("iretail://www.retail.com/category_list?category_id=104", GoodsCategoryActivity.class);
        waitFor(() -> goods(page).size() == 1);
        assertEquals("Drinks", categoryName(page));
        assertEquals(Arrays.asList("Juice"), subcategories(page));
        // the other store's juice is not listed
        assertEquals(Arrays.asList("Apple juice"), goods(page));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = laidOut(page.findViewById(R.id.rv_category_goods));
        list.getChildAt(0).findViewById(com.meituan.retail.c.android.home.R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cartCount() == 1);

        page.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchGoodsMiddleActivity.class.getName(), app.getPackageManager().resolveActivity(search, 0).activityInfo.name);
        page.findViewById(R.id.include_fl_shopping_cart_container).performClick();
        assertEquals("shopping-cart-online", shadowOf(page).getNextStartedActivity().getStringExtra("mrn_component"));
    }

    @Test
    public void theCategoryPopupSwitchesTheMajorCategoryAndASubcategoryItsThirdLevel() throws Exception {
        GoodsCategoryActivity page = routed("iretail://www.retail.com/category_list?category_id=104", GoodsCategoryActivity.class);
        waitFor(() -> goods(page).size() == 1);

        // the popup lists the store's major categories; the chosen one is marked
        page.findViewById(R.id.category_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView popup = page.findViewById(R.id.popup_window_category_list_lv);
        assertEquals(2, popup.getAdapter().getCount());
        popup.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.popup_window_category_rl).getVisibility());
        assertEquals("Fruit", categoryName(page));
        waitFor(() -> goods(page).size() == 2);
        assertEquals(Arrays.asList("Apples", "Bananas"), subcategories(page));
        assertEquals(Arrays.asList("Green apples", "Red apples"), goods(page));

        // a sub-category of the left column
        laidOut(page.findViewById(R.id.rv_poi_category)).getChildAt(1).performClick();
        waitFor(() -> goods(page).equals(Arrays.asList("Bananas")));

        // back to Apples, then its third level through the list's title
        laidOut(page.findViewById(R.id.rv_poi_category)).getChildAt(0).performClick();
        waitFor(() -> goods(page).size() == 2);
        page.findViewById(R.id.tv_subcategory_title).performClick();
        ViewGroup panel = page.findViewById(R.id.ll_third_category_panel);
        assertTrue(panel.isShown());
        assertEquals("Green", ((TextView) panel.getChildAt(1)).getText().toString());
        panel.getChildAt(1).performClick();
        waitFor(() -> goods(page).equals(Arrays.asList("Green apples")));
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aSubcategoryLinkOpensItsMajorCategoryWithTheSubcategoriesListed() throws Exception {
        GoodsCategoryActivity page = routed("iretail://www.retail.com/category_list?category_id=103", GoodsCategoryActivity.class);
        waitFor(() -> goods(page).size() == 2);
        assertEquals("Fruit", categoryName(page));
        assertEquals(Arrays.asList("Apples", "Bananas"), subcategories(page));
    }

    @Test
    public void aSubcategorysGoodsComeByPagesAsTheListsEndShows() throws Exception {
        for (long sku = 1000; sku < 1025; sku++) {
            server.addGoods(9, sku, "Tea " + sku, "Drinks/Tea", 100 + sku);
        }
        GoodsCategoryActivity page = routed("iretail://www.retail.com/category_list?category_id=104", GoodsCategoryActivity.class);
        waitFor(() -> goods(page).size() == 1);
        laidOut(page.findViewById(R.id.rv_poi_category)).getChildAt(1).performClick();
        RecyclerView list = page.findViewById(R.id.rv_category_goods);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        laidOut(list);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void underStrategyATheLinkOpensTheNewerCategoryPage() throws Exception {
        ABTestManager.sKeyStrategyMap.put(AB_KEY, GoodsCategoryActivity.STRATEGY_A);
        NewGoodsCategoryActivity page = routed("iretail://www.retail.com/category_list?category_id=100", NewGoodsCategoryActivity.class);
        waitFor(() -> goods(page).size() == 2);
        assertEquals("Fruit", categoryName(page));
        assertEquals(Arrays.asList("Apples", "Bananas"), subcategories(page));
        laidOut(page.findViewById(R.id.rv_poi_category)).getChildAt(1).performClick();
        waitFor(() -> goods(page).equals(Arrays.asList("Bananas")));
    }

    @Test
    public void aFailedCategoryRequestShowsTheFailedStateAndATapLoadsAgain() throws Exception {
        RetailServer.start();   // the backend knows no store now
        GoodsCategoryActivity page = routed("iretail://www.retail.com/category_list?category_id=104", GoodsCategoryActivity.class);
        TextView failed = waitForText(page, "try again");
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addGoods(9, 904, "Apple juice", "Drinks/Juice", 800);
        failed.performClick();
        waitFor(() -> goods(page).equals(Arrays.asList("Apple juice")));
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void aStoreWithNoGoodsShowsTheEmptyStateAndAnInvalidLinkOpensNothing() throws Exception {
        RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        GoodsCategoryActivity page = routed("iretail://www.retail.com/category_list?category_id=104", GoodsCategoryActivity.class);
        waitForText(page, "Nothing here");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/category_list?category_id=abc")).setPackage(app.getPackageName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(router).getNextStartedActivity();
        assertTrue(next == null || !GoodsCategoryActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
    }

    /** Waits for a shown text view of the page whose text holds the words. */
    private static TextView waitForText(Activity page, String words) throws InterruptedException {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = shownText(page.getWindow().getDecorView(), words)) != null);
        assertNotNull(found[0]);
        return found[0];
    }

    private static TextView shownText(View view, String words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
