package com.meituan.retail.c.android.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.category.components.label.LabelGoodsListActivity;
import com.meituan.retail.c.android.category.components.list.newlist.widget.NewHeaderFilterView;
import com.meituan.retail.c.android.category.components.list.widget.CommonBannerView;
import com.meituan.retail.c.android.category.model.BannerItem;
import com.meituan.retail.c.android.category.model.FilterModel;
import com.meituan.retail.c.android.category.components.similar.SimilarGoodsActivity;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.net.IGoodsService;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartTotals;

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
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/** Category pages, opened as the app opens them, listing the backend's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.network", "com.meituan.retail.android.app"})
public class CategoryPagesTest {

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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** An outside link, resolved by the package manager to the router screen, which opens the page. */
    private Intent routed(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    private int cartCount() {
        ResponseEntity<CartTotals, ResponseError> totals =
                Networks.getService(IGoodsService.class).getCartCount().toBlocking().first();
        return totals.data.allItemsCounts;
    }

    @Test
    public void similarGoodsRouteListsTheStoresGoodsOfTheSameCategoryAndAddsToTheCart() throws Exception {
        server.addGoods(9, 901, "Pears", "Fruit", 600);
        server.addGoods(9, 902, "Apples", "Fruit", 450);
        server.addGoods(9, 903, "Milk", "Dairy", 300);
        server.addGoods(8, 904, "Plums", "Fruit", 700);

        Intent page = routed("iretail://www.retail.com/normal_cart/similar_goods?sku_id=901&poi_id=9&source=detail");
        assertEquals(SimilarGoodsActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        SimilarGoodsActivity similar = Robolectric.buildActivity(SimilarGoodsActivity.class, page).setup().visible().get();
        RecyclerView list = similar.findViewById(R.id.rv_similar_goods);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // only the other fruit of this store
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View apples = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Apples", ((TextView) apples.findViewById(com.meituan.retail.c.android.home.R.id.tv_goods_title)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        apples.findViewById(com.meituan.retail.c.android.home.R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cartCount() == 1);
        assertEquals(450, Networks.getService(IGoodsService.class).getCartCount().toBlocking().first().data.totalAmount);
    }

    @Test
    public void similarGoodsWithoutASkuClosesAndAnUnknownSkuShowsTheEmptyNote() throws Exception {
        Intent page = routed("iretail://www.retail.com/normal_cart/similar_goods?poi_id=9");
        SimilarGoodsActivity similar = Robolectric.buildActivity(SimilarGoodsActivity.class, page).setup().get();
        assertTrue(similar.isFinishing());

        page = routed("iretail://www.retail.com/normal_cart/similar_goods?sku_id=77&poi_id=9");
        similar = Robolectric.buildActivity(SimilarGoodsActivity.class, page).setup().get();
        TextView empty = similar.findViewById(R.id.tv_similar_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.category_similar_goods_empty), empty.getText().toString());
    }

    @Test
    public void similarGoodsCartButtonOpensTheCartOrGoesBackToIt() throws Exception {
        // opened from a goods page: the cart button opens the cart page
        Intent page = routed("iretail://www.retail.com/normal_cart/similar_goods?sku_id=901&poi_id=9&source=detail");
        SimilarGoodsActivity similar = Robolectric.buildActivity(SimilarGoodsActivity.class, page).setup().get();
        similar.findViewById(R.id.fl_shopping_cart_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cart = shadowOf(similar).getNextStartedActivity();
        assertEquals("shopping-cart-online", cart.getStringExtra("mrn_component"));
        assertFalse(similar.isFinishing());

        // opened from the cart: the button goes back to it
        page = routed("iretail://www.retail.com/normal_cart/similar_goods?sku_id=901&poi_id=9&source=cart");
        similar = Robolectric.buildActivity(SimilarGoodsActivity.class, page).setup().get();
        similar.findViewById(R.id.fl_shopping_cart_container).performClick();
        assertTrue(similar.isFinishing());
        assertNull(shadowOf(similar).getNextStartedActivity());
    }

    @Test
    public void labelLinkListsTheStoresGoodsWithTheLabelAndAddsToTheCart() throws Exception {
        server.addGoods(9, 901, "Pears", "Fruit", 600);
        server.addGoods(9, 902, "Apples", "Fruit", 450);
        server.addGoods(8, 904, "Plums", "Fruit", 700);
        server.addLabel(902, 5);
        server.addLabel(904, 5);
        server.addLabel(901, 6);

        // the app opens a label's landing page by its link; no React Native page takes the path
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.openUrl(from, "/label_landing_page?labelId=5");
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(LabelGoodsListActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);

        LabelGoodsListActivity label = Robolectric.buildActivity(LabelGoodsListActivity.class, page).setup().visible().get();
        RecyclerView list = label.findViewById(R.id.rv_similar_goods);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // only this store's goods with label 5
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View apples = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Apples", ((TextView) apples.findViewById(com.meituan.retail.c.android.home.R.id.tv_goods_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        apples.findViewById(com.meituan.retail.c.android.home.R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cartCount() == 1);

        // its cart button opens the cart page; back with the filter sheet hidden closes the page
        label.findViewById(R.id.fl_shopping_cart_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shopping-cart-online", shadowOf(label).getNextStartedActivity().getStringExtra("mrn_component"));
        label.onBackPressed();
        assertTrue(label.isFinishing());
    }

    @Test
    public void headerFilterCyclesThePriceSortAndIgnoresARepeatedDefaultTap() {
        NewHeaderFilterView header = new NewHeaderFilterView(app);
        header.setId(R.id.header_view_binder);
        FilterModel model = new FilterModel();
        model.tabName = "Fruit";
        List<Integer> told = new ArrayList<>();
        header.setOnSortChangeListener(changed -> told.add(changed.sort));
        header.setFilterModel(model);
        assertTrue(model.isListItem);
        assertEquals("Fruit", ((TextView) header.findViewById(R.id.tv_tab_name)).getText().toString());

        View price = header.findViewById(R.id.price_order);
        View normal = header.findViewById(R.id.tv_sort_normal);
        price.performClick();
        price.performClick();
        price.performClick();
        assertEquals(1, model.sort);
        assertTrue(price.isSelected());
        assertFalse(normal.isSelected());
        normal.performClick();
        normal.performClick();
        // low, high, low, then default once: the repeated default tap tells no one
        assertEquals(java.util.Arrays.asList(1, 2, 1, 0), told);
        assertTrue(normal.isSelected());
        assertFalse(price.isSelected());

        NewHeaderFilterView other = new NewHeaderFilterView(app);
        other.setFilterModel(model);
        assertFalse(model.isListItem);
    }

    @Test
    public void bannerTapOpensTheTappedBannersLinkAndOneBannerHasNoDots() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CommonBannerView banner = new CommonBannerView(page);
        banner.setBannerItems(java.util.Arrays.asList(new BannerItem(1, "", "/label_landing_page?labelId=5"),
                new BannerItem(2, "", "/label_landing_page?labelId=6")));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(2, dots.getChildCount());
        pager.setCurrentItem(3, false);
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 300);
        // page 3 of the endless pager is the second banner
        assertTrue(dots.getChildAt(1).isSelected());
        // the pager's page 3
        View shown = (View) pager.getAdapter().instantiateItem(pager, 3);
        shown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().contains("labelId=6"));

        CommonBannerView single = new CommonBannerView(page);
        single.setBannerItems(java.util.Collections.singletonList(new BannerItem(3, "", "")));
        assertEquals(0, ((ViewGroup) single.getChildAt(1)).getChildCount());
        assertEquals(1, ((android.support.v4.view.ViewPager) single.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void aBannerWithNoBannersShowsNothingAndDoesNotCrash() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        CommonBannerView banner = new CommonBannerView(page);
        banner.setBannerItems(java.util.Collections.emptyList());
        assertEquals(0, ((ViewGroup) banner.getChildAt(1)).getChildCount());
    }

    @Test
    public void foldableListShowsTwoRowsUntilItsBarIsTappedAndFoldsAgain() {
        android.util.AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.meituan.retail.c.android.R.attr.ell_collapsedCount, "2")
                .addAttribute(com.meituan.retail.c.android.R.attr.ell_foldable, "true")
                .addAttribute(com.meituan.retail.c.android.R.attr.ell_collapseText, "More")
                .addAttribute(com.meituan.retail.c.android.R.attr.ell_expandText, "Less")
                .build();
        com.meituan.retail.c.android.ui.common.ExtendableLinearLayout list =
                new com.meituan.retail.c.android.ui.common.ExtendableLinearLayout(app, attrs);
        list.reset();
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            TextView row = new TextView(app);
            rows.add(row);
            list.addChildView(row);
        }
        // four rows and the bar last; the rows past two hidden
        assertEquals(5, list.getChildCount());
        assertEquals(View.VISIBLE, rows.get(1).getVisibility());
        assertEquals(View.GONE, rows.get(2).getVisibility());
        assertEquals(View.GONE, rows.get(3).getVisibility());
        View bar = list.getChildAt(4);
        TextView tip = bar.findViewById(com.meituan.retail.c.android.R.id.tv_tip);

        // each text is the one of the state the tap leads to
        bar.performClick();
        assertEquals(View.VISIBLE, rows.get(3).getVisibility());
        assertEquals("Less", tip.getText().toString());
        bar.performClick();
        assertEquals(View.GONE, rows.get(2).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("More", tip.getText().toString());
    }
}
