package com.meituan.retail.c.android.category.components.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.category.R;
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

/** Add-on pages, opened by the route table's links, listing the backend's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.network", "com.meituan.retail.android.app"})
public class AddOnPagesTest {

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

    /** An outside link through the router screen: the add-on page it opens. */
    private AddOnGoodsListActivity routed(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(AddOnGoodsListActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(AddOnGoodsListActivity.class, page).setup().visible().get();
    }

    private static RecyclerView list(AddOnGoodsListActivity page) {
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.ptr_add_on_goods_list)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // by adapter position: rows leaving in an animation are children too
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(com.meituan.retail.c.android.home.R.id.tv_goods_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static List<String> desc(AddOnGoodsListActivity page) {
        ViewGroup container = page.findViewById(R.id.ll_add_on_desc);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            lines.add(((TextView) container.getChildAt(i).findViewById(R.id.tv_add_on_prompt)).getText().toString());
        }
        return lines;
    }

    private int cartCount() {
        return Networks.getService(IGoodsService.class).getCartCount().toBlocking().first().data.allItemsCounts;
    }

    @Test
    public void addOnLinkListsThePromotionsGoodsAndItsCartStateFollowsTheCart() throws Exception {
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        server.addGoods(9, 902, "Apple juice", "Drinks", 800);
        server.addGoods(9, 903, "Orange juice", "Drinks", 700);
        server.addGoods(8, 904, "Plum juice", "Drinks", 600);
        server.addPromotion(902, 7, "Summer drinks", "Sale", "Two for one");
        server.addPromotion(903, 7, "Summer drinks", "Sale", "Two for one");
        server.addPromotion(904, 7, "Summer drinks", "Sale", "Two for one");

        AddOnGoodsListActivity page = routed("iretail://www.retail.com/add_on?promotion_id=7&promotion_title=Drinks%20offer&source=detail");
        waitFor(() -> titles(list(page)).size() == 2);
        assertEquals(Arrays.asList("Apple juice", "Orange juice"), titles(list(page)));
        assertEquals("Drinks offer", page.getTitle().toString());
        assertEquals("Summer drinks", ((TextView) page.findViewById(R.id.tv_title_toolbar)).getText().toString());
        assertEquals(Arrays.asList("Two for one", "In your cart: 0 of its goods, 0.00"), desc(page));

        // adding one to the cart brings the page's state along
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list(page).getChildAt(1).findViewById(com.meituan.retail.c.android.home.R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cartCount() == 1);
        waitFor(() -> desc(page).contains("In your cart: 1 of its goods, 7.00"));

        // the action bar's cart button opens the cart page
        page.getSupportActionBar().getCustomView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shopping-cart-online", shadowOf(page).getNextStartedActivity().getStringExtra("mrn_component"));
    }

    @Test
    public void aPromotionWithNoGoodsHereHasEnded() throws Exception {
        server.addGoods(8, 904, "Plum juice", "Drinks", 600);
        server.addPromotion(904, 7, "Summer drinks", "Sale", "Two for one");
        AddOnGoodsListActivity page = routed("iretail://www.retail.com/full_add_on?promotion_id=7");
        waitFor(() -> page.findViewById(R.id.tv_text) != null && ((TextView) page.findViewById(R.id.tv_text)).isShown());
        assertEquals(app.getString(R.string.category_promotion_finished), ((TextView) page.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void freeDeliveryAddOnOffersGoodsNearestTheLackingAmountAndByPriceTier() throws Exception {
        server.setFreeDelivery(9, 2500);
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        server.addGoods(9, 902, "Apple juice", "Drinks", 800);
        server.addGoods(9, 903, "Cheese", "Dairy", 2400);
        server.addGoods(9, 905, "Salmon", "Fish", 3500);

        AddOnGoodsListActivity page = routed("iretail://www.retail.com/normal_cart/address/add_on?source=cart");
        waitFor(() -> titles(list(page)).size() == 3);
        // 25.00 lacking: the goods up to 30 yuan, the nearest to 25 first
        assertEquals(Arrays.asList("Cheese", "Apple juice", "Green apples"), titles(list(page)));
        assertEquals(Arrays.asList("Add 25.00 for free delivery"), desc(page));
        RadioGroup tiers = page.findViewById(R.id.rg_fare_price_space);
        assertEquals(4, tiers.getChildCount());

        // the 0-10 tier: the goods up to 10 yuan, cheapest first
        tiers.check(tiers.getChildAt(1).getId());
        waitFor(() -> titles(list(page)).size() == 2);
        assertEquals(Arrays.asList("Green apples", "Apple juice"), titles(list(page)));

        // opened from the cart, its cart button goes back to it
        page.getSupportActionBar().getCustomView().performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void freeDeliveryAddOnOfAStoreWithoutItFailsWithRetry() throws Exception {
        AddOnGoodsListActivity page = routed("iretail://www.retail.com/normal_cart/address/add_on");
        View retry = page.findViewById(R.id.btn_net_request_retry);
        waitFor(retry::isShown);
        server.setFreeDelivery(9, 1000);
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        retry.performClick();
        waitFor(() -> titles(list(page)).size() == 1);
    }
}
