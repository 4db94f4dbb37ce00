package com.meituan.retail.c.android.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.goods.ExceedReductionPromotionParam;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.net.IGoodsService;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Exceed-reduction goods page: ExceedReductionGoodsActivity, started by its start()
 * with the promotion, lists the store's goods of the promotion from the backend
 * (IPromotionGoodsService.getExceedReductionGoodsList), tells how much the cart's goods of the
 * promotion lack of its threshold, adds to the backend's cart and follows the cart's count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.network", "com.meituan.retail.android.app"})
public class ExceedReductionGoodsActivityTest {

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
        server.addPromotion(902, 77, "Juice days", "Off", "Spend 20, save 5");
        server.addPromotion(903, 77, "Juice days", "Off", "Spend 20, save 5");
        server.addPromotion(904, 77, "Juice days", "Off", "Spend 20, save 5");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ExceedReductionPromotionParam promotion(long poiId, long promotionId) {
        ExceedReductionPromotionParam param = new ExceedReductionPromotionParam();
        param.setPoiId(poiId);
        param.setPromotionId(promotionId);
        param.setPromotionLimit(2000);
        param.setPromotionOff(500);
        return param;
    }

    /** The page as its start() opens it: the intent it starts, resolved by the package manager. */
    private ActivityController<ExceedReductionGoodsActivity> started(ExceedReductionPromotionParam param) {
        ExceedReductionGoodsActivity.start(app, param);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ExceedReductionGoodsActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(ExceedReductionGoodsActivity.class, page).setup().visible();
    }

    private static RecyclerView list(ExceedReductionGoodsActivity page) {
        PullToRefreshRecyclerView ptr = page.findViewById(R.id.ptr_exceed_reduction_goods_list);
        RecyclerView list = ptr.getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /** The goods titles the list shows. */
    private static List<String> goods(ExceedReductionGoodsActivity page) {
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

    private static String prompt(ExceedReductionGoodsActivity page) {
        TextView prompt = page.findViewById(R.id.tv_exceed_reduction_prompt);
        return prompt.isShown() ? prompt.getText().toString() : "";
    }

    private static String badge(ExceedReductionGoodsActivity page) {
        TextView count = page.findViewById(R.id.tv_goods_count);
        return count.isShown() ? count.getText().toString() : "";
    }

    private int cartCount() {
        return Networks.getService(IGoodsService.class).getCartCount().toBlocking().first().data.allItemsCounts;
    }

    private static void add(ExceedReductionGoodsActivity page, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list(page).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's pull on the list: up at its end asks for the next page, down at its top for the first again. */
    private static void pull(ExceedReductionGoodsActivity page, boolean up) {
        PullToRefreshRecyclerView ptr = page.findViewById(R.id.ptr_exceed_reduction_goods_list);
        list(page);
        long t = android.os.SystemClock.uptimeMillis();
        float y = up ? 3000 : 100;
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 20; i++) {
            y += up ? -100 : 100;
            ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int listRequests(long poiId, long promotionId) {
        int n = 0;
        for (String request : server.requests()) {
            if (request.equals("GET /api/c/poi/" + poiId + "/sku/list/promotion/" + promotionId + "/exceed")) {
                n++;
            }
        }
        return n;
    }

    private static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startShowsThePromotionsGoodsAndTheCartsAddsMoveItsThreshold() throws Exception {
        ActivityController<ExceedReductionGoodsActivity> controller = started(promotion(9, 77));
        ExceedReductionGoodsActivity page = controller.get();
        waitFor(() -> goods(page).size() == 2);
        // the store's goods of the promotion; the store's other goods and the other store's left out
        assertEquals(Arrays.asList("Apple juice", "Orange juice"), goods(page));
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) list(page).getLayoutManager()).getSpanCount());
        assertTrue(server.requests().contains("GET /api/c/poi/9/sku/list/promotion/77/exceed"));
        assertEquals(app.getString(R.string.exceed_reduction_title), page.getTitle().toString());
        // the empty cart lacks all of the threshold
        waitFor(() -> prompt(page).equals("Spend 20, save 5: add 20 more to save"));
        assertEquals("", badge(page));

        // a row's add puts the goods in the backend's cart; the page follows: 8 of 20 in the cart
        add(page, 0);
        waitFor(() -> cartCount() == 1);
        waitFor(() -> prompt(page).equals("Spend 20, save 5: add 12 more to save"));
        assertEquals("1", badge(page));
        // the count's badge flew from the tapped button (its layer over the page's content)
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof com.meituan.retail.c.android.ui.main.CartAnimationView);

        // two more of the other goods: 8 + 2 x 7 = 22 reaches the threshold of 20
        add(page, 1);
        waitFor(() -> badge(page).equals("2"));
        assertEquals("Spend 20, save 5: add 5 more to save", prompt(page));
        add(page, 1);
        waitFor(() -> prompt(page).equals("Spend 20, save 5: reached, you save"));
        assertEquals("3", badge(page));

        // the cart button opens the cart (its React Native page takes /shopping_cart/detail)
        page.findViewById(R.id.fl_shopping_cart_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cart = shadowOf(page).getNextStartedActivity();
        assertEquals("shopping-cart-online", cart.getData().getQueryParameter("mrn_component"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aPullUpLoadsTheNextPageUntilTheLastAndAPullDownTheFirstAgain() throws Exception {
        for (int i = 0; i < 32; i++) {
            server.addGoods(9, 1000 + i, "Tea " + i, "Drinks", 100);
            server.addPromotion(1000 + i, 78, "Tea time", "Off", "Spend 20, save 5");
        }
        ActivityController<ExceedReductionGoodsActivity> controller = started(promotion(9, 78));
        ExceedReductionGoodsActivity page = controller.get();
        waitFor(() -> goods(page).size() == 30);
        assertEquals("Tea 0", goods(page).get(0));

        pull(page, true);
        waitFor(() -> goods(page).size() == 32);
        assertEquals(Arrays.asList("Tea 30", "Tea 31"), goods(page).subList(30, 32));
        assertEquals(2, listRequests(9, 78));

        // all 32 are shown: a pull up asks for nothing and says so
        pull(page, true);
        assertEquals(app.getString(R.string.app_loading_no_more_data), ShadowToast.getTextOfLatestToast());
        assertEquals(2, listRequests(9, 78));
        assertFalse(((PullToRefreshRecyclerView) page.findViewById(R.id.ptr_exceed_reduction_goods_list)).isRefreshing());

        // a pull down loads the first page again in place of the list
        pull(page, false);
        waitFor(() -> listRequests(9, 78) == 3);
        waitFor(() -> goods(page).size() == 30);
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedFirstLoadShowsRetryWhichLoadsAgainAndAPromotionWithNoGoodsHereShowsEmpty() throws Exception {
        ActivityController<ExceedReductionGoodsActivity> controller = started(promotion(5, 77));
        ExceedReductionGoodsActivity page = controller.get();
        View retry = page.findViewById(R.id.btn_net_request_retry);
        // the backend doesn't know store 5: the failed view with its retry, no prompt
        waitFor(() -> retry.isShown());
        assertEquals("", prompt(page));
        assertFalse(page.findViewById(R.id.ptr_exceed_reduction_goods_list).isShown());

        server.addStore(5, "Hill store", 31.30, 121.50);
        server.addGoods(5, 950, "Grape juice", "Drinks", 900);
        server.addPromotion(950, 77, "Juice days", "Off", "Spend 20, save 5");
        retry.performClick();
        waitFor(() -> goods(page).size() == 1);
        assertTrue(page.findViewById(R.id.ptr_exceed_reduction_goods_list).isShown());
        assertEquals("Spend 20, save 5: add 20 more to save", prompt(page));

        // a promotion none of whose goods the store sells
        controller.pause().stop().destroy();
        ActivityController<ExceedReductionGoodsActivity> emptyController = started(promotion(9, 79));
        ExceedReductionGoodsActivity empty = emptyController.get();
        waitFor(() -> shows(empty.getWindow().getDecorView(), app.getString(R.string.exceed_reduction_empty)));
        assertEquals("", prompt(empty));
        emptyController.pause().stop().destroy();
    }

    @Test
    public void aPauseAndResumeWithoutAStopKeepsThePageFollowingTheCart() throws Exception {
        ActivityController<ExceedReductionGoodsActivity> controller = started(promotion(9, 77));
        ExceedReductionGoodsActivity page = controller.get();
        waitFor(() -> goods(page).size() == 2);
        // a dialog-style screen over the page and back: paused and resumed, never stopped
        controller.pause().resume();
        add(page, 0);
        waitFor(() -> badge(page).equals("1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aStartWithoutThePromotionClosesAndAsksNothing() throws Exception {
        Intent bare = new Intent(app, ExceedReductionGoodsActivity.class);
        ActivityController<ExceedReductionGoodsActivity> controller = Robolectric.buildActivity(ExceedReductionGoodsActivity.class, bare).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(0, listRequests(9, 77));
        controller.pause().stop().destroy();
    }
}
