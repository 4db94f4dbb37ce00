package com.meituan.retail.android.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.meituan.retail.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.net.IGoodsService;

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
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Promotion goods list: /promotion_list through the router screen opens
 * DiscountGoodsListActivity with the store's goods of the promotion scene from the backend
 * (api/c/poi/{poi}/popularity), two a row, pull to refresh, its empty and failed states and the
 * title bar's cart button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.network", "com.meituan.retail.android.app"})
public class DiscountGoodsListActivityTest {

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        addStore();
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
    }

    private void addStore() {
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        server.addGoods(9, 902, "Apple juice", "Drinks", 800);
        server.addGoods(9, 903, "Orange juice", "Drinks", 700);
        server.addGoods(8, 904, "Plum juice", "Drinks", 600);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The link through the router screen, as the app opens it, with the caller's extras. */
    private DiscountGoodsListActivity routed(String title, int sceneId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/promotion_list"))
                .setPackage(app.getPackageName()).putExtra("title", title).putExtra("sceneId", sceneId);
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(String.valueOf(page), DiscountGoodsListActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(DiscountGoodsListActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(DiscountGoodsListActivity.class, page).setup().visible().get();
    }

    private static RecyclerView list(DiscountGoodsListActivity page) {
        PullToRefreshRecyclerView ptr = page.findViewById(R.id.ptr_goods_list);
        RecyclerView list = (RecyclerView) ptr.getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The goods titles the list shows. */
    private static List<String> goods(DiscountGoodsListActivity page) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(page);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(R.id.tv_goods_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private int cartCount() {
        return Networks.getService(IGoodsService.class).getCartCount().toBlocking().first().data.allItemsCounts;
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static TextView tips(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = tips(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void promotionListLinkShowsTheStoresGoodsOfTheSceneTwoARow() throws Exception {
        server.addSceneGoods(3, 902, 904, 903);
        server.addSceneGoods(4, 901);
        DiscountGoodsListActivity page = routed("Drinks week", 3);
        waitFor(() -> goods(page).size() == 2);
        // the store's goods of the scene, in the scene's order; the other store's goods left out
        assertEquals(Arrays.asList("Apple juice", "Orange juice"), goods(page));
        assertTrue(shows(page.getWindow().getDecorView(), "Drinks week"));
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) list(page).getLayoutManager()).getSpanCount());
        assertTrue(server.requests().contains("GET /api/c/poi/9/popularity"));

        // a row's add button puts the goods in the backend's cart
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView rows = list(page);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cartCount() == 1);

        // the title bar's cart button opens the cart (its React Native page takes /shopping_cart/detail)
        page.findViewById(R.id.cl_shopping_cart_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cart = shadowOf(page).getNextStartedActivity();
        assertEquals("shopping-cart-online", cart.getData().getQueryParameter("mrn_component"));
    }

    @Test
    public void pullToRefreshLoadsTheSceneAgain() throws Exception {
        server.addSceneGoods(3, 902);
        DiscountGoodsListActivity page = routed("", 3);
        waitFor(() -> goods(page).size() == 1);
        // no title given: the list's own
        assertTrue(shows(page.getWindow().getDecorView(), app.getString(R.string.promotion_goods_list_title)));

        server.addSceneGoods(3, 901);
        PullToRefreshRecyclerView ptr = page.findViewById(R.id.ptr_goods_list);
        ptr.setRefreshing();
        waitFor(() -> goods(page).size() == 2);
        assertEquals(Arrays.asList("Apple juice", "Green apples"), goods(page));
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void aSceneWithNoGoodsHereShowsTheEmptyStateAndTellsSo() throws Exception {
        server.addSceneGoods(5, 904);
        DiscountGoodsListActivity page = routed("Plums", 5);
        String noData = app.getString(R.string.promotion_goods_list_no_data_tips);
        waitFor(() -> noData.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(shows(page.getWindow().getDecorView(), app.getString(R.string.retail_base_page_empty)));
        assertFalse(page.findViewById(R.id.ptr_goods_list).isShown());
    }

    @Test
    public void aFailedLoadShowsWhyAndItsTapLoadsAgain() throws Exception {
        server.addSceneGoods(3, 902);
        DiscountGoodsListActivity page = routed("Drinks week", 3);
        waitFor(() -> goods(page).size() == 1);

        // the backend has lost the store: the refresh fails
        server = RetailServer.start();
        PullToRefreshRecyclerView ptr = page.findViewById(R.id.ptr_goods_list);
        ptr.setRefreshing();
        String failed = "Store 9 is unknown";
        waitFor(() -> tips(page.getWindow().getDecorView(), failed) != null);
        assertFalse(ptr.isRefreshing());
        assertFalse(ptr.isShown());

        addStore();
        server.addSceneGoods(3, 903, 902);
        tips(page.getWindow().getDecorView(), failed).performClick();
        waitFor(() -> goods(page).size() == 2);
        assertTrue(ptr.isShown());
        assertEquals(Arrays.asList("Orange juice", "Apple juice"), goods(page));
    }
}
