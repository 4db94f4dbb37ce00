package com.meituan.retail.c.android.category.components.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.c.android.trade.net.IGoodsService;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.commerce.android.trade.model.shoppingcart.CartTotals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/** Search: the route's middle page, the result page, from the backend's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.network", "com.meituan.retail.android.app"})
public class SearchPagesTest {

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
        // the app's context outlives a test: each starts with no words searched
        com.meituan.retail.c.android.category.utils.SearchHistoryUtils.clearHistory();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The route's link with the store in its query (as SearchGoodsNavigator makes it) and the extras a caller puts, through the router screen: the middle page. */
    private SearchGoodsMiddleActivity middle(Intent extras) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/search_goods_middle?poiId=9"))
                .setPackage(app.getPackageName()).putExtras(extras);
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(router.isFinishing());
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(SearchGoodsMiddleActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(SearchGoodsMiddleActivity.class, page).setup().visible().get();
    }

    private SearchGoodsMiddleActivity middle() {
        return middle(new Intent());
    }

    /** Types the word and presses the keyboard's search key: the result page the middle page opens. */
    private SearchGoodsResultActivity search(SearchGoodsMiddleActivity page, String word) {
        EditText box = page.findViewById(R.id.et_search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        return result(page);
    }

    private SearchGoodsResultActivity result(SearchGoodsMiddleActivity page) {
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(page.isFinishing());
        assertEquals(SearchGoodsResultActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(SearchGoodsResultActivity.class, next).setup().visible().get();
    }

    private static RecyclerView goodsList(SearchGoodsResultActivity page) {
        RecyclerView list = ((PullToRefreshRecyclerView) page.findViewById(R.id.rv_search)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The goods titles the list shows, in order. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // by adapter position: rows leaving in an animation are children too
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView title = row == null ? null : row.itemView.findViewById(com.meituan.retail.c.android.home.R.id.tv_goods_title);
            if (row != null && row.getItemViewType() == GoodsFilterController.TYPE_GOODS) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static List<String> chips(ViewGroup flow) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            words.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private int cartCount() {
        ResponseEntity<CartTotals, ResponseError> totals =
                Networks.getService(IGoodsService.class).getCartCount().toBlocking().first();
        return totals.data.allItemsCounts;
    }

    @Test
    public void searchRouteTypedWordListsTheStoresMatchingGoodsAndAddsToTheCart() throws Exception {
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        server.addGoods(9, 902, "Apple juice", "Drinks", 800);
        server.addGoods(9, 903, "Milk", "Dairy", 300);
        server.addGoods(8, 904, "Red apples", "Fruit", 500);

        SearchGoodsResultActivity page = search(middle(), "apple");
        assertEquals("apple", ((TextView) page.findViewById(R.id.tv_keywords)).getText().toString());
        waitFor(() -> titles(goodsList(page)).size() == 2);
        assertEquals(java.util.Arrays.asList("Green apples", "Apple juice"), titles(goodsList(page)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        goodsList(page).getChildAt(0).findViewById(com.meituan.retail.c.android.home.R.id.btn_add_to_shopping_cart_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> cartCount() == 1);
        assertEquals(450, Networks.getService(IGoodsService.class).getCartCount().toBlocking().first().data.totalAmount);

        // the cart button opens the cart page
        page.findViewById(R.id.include_fl_shopping_cart_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shopping-cart-online", shadowOf(page).getNextStartedActivity().getStringExtra("mrn_component"));
    }

    @Test
    public void middlePageShowsHotWordsHistoryAndSuggestionsAndClearsHistory() throws Exception {
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        server.addGoods(9, 902, "Apple juice", "Drinks", 800);
        server.addGoods(9, 903, "Milk", "Dairy", 300);
        server.addGoods(8, 904, "Plums", "Fruit", 500);

        // a search leaves its word in the history
        search(middle(), "milk");
        SearchGoodsMiddleActivity page = middle();
        ViewGroup hot = page.findViewById(R.id.fl_hot);
        waitFor(() -> hot.getChildCount() == 3);
        assertEquals(java.util.Arrays.asList("Green apples", "Apple juice", "Milk"), chips(hot));
        ViewGroup history = page.findViewById(R.id.fl_history);
        assertEquals(java.util.Collections.singletonList("milk"), chips(history));

        // typing asks for suggestions after a pause; a tap searches the suggested word
        ((EditText) page.findViewById(R.id.et_search)).setText("APP");
        RecyclerView suggestions = page.findViewById(R.id.rv_search_sug);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        waitFor(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() == 2);
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        suggestions.layout(0, 0, 1080, 1920);
        suggestions.getChildAt(1).performClick();
        SearchGoodsResultActivity result = result(page);
        assertEquals("Apple juice", ((TextView) result.findViewById(R.id.tv_keywords)).getText().toString());

        // clearing the history asks first
        page = middle();
        assertEquals(java.util.Arrays.asList("Apple juice", "milk"), chips((ViewGroup) page.findViewById(R.id.fl_history)));
        page.findViewById(R.id.iv_history_delete).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ReflectionHelpers.getField(page, "confirmDialog");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.fl_history).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_history_hint).getVisibility());
    }

    @Test
    public void anEmptyWordIsNotSearchedAndTellsToType() {
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        SearchGoodsMiddleActivity page = middle();
        EditText box = page.findViewById(R.id.et_search);
        // no tip of the store was loaded: the page's own hint
        assertEquals(app.getString(R.string.category_search_hint), box.getHint().toString());
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(app.getString(R.string.category_home_search_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWordWithNoGoodsShowsTheNoteAndTheStoresGoodsInstead() throws Exception {
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        server.addGoods(9, 903, "Milk", "Dairy", 300);
        server.addGoods(8, 904, "Bananas", "Fruit", 500);

        SearchGoodsResultActivity page = search(middle(), "banana");
        View empty = page.findViewById(R.id.ll_empty_search);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        RecyclerView recommend = page.findViewById(R.id.rv_empty_recommend);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty_footer).getVisibility());
        assertEquals(2, recommend.getAdapter().getItemCount());
        assertEquals("Harbour store", ((TextView) page.findViewById(R.id.empty_title_tv)).getText().toString());
        assertTrue(titles(goodsList(page)).isEmpty());
    }

    @Test
    public void theListPagesThirtyAtATimeToTheEnd() throws Exception {
        for (int i = 1; i <= 35; i++) {
            server.addGoods(9, 1000 + i, "Tea " + i, "Drinks", 100 + i);
        }
        SearchGoodsResultActivity page = search(middle(), "tea");
        RecyclerView list = goodsList(page);
        waitFor(() -> goodsList(page).getAdapter().getItemCount() >= 30);
        // the end of the first page asks for the next one
        goodsList(page).scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> titles(goodsList(page)).contains("Tea 35"));
        // 35 goods, the footer and the end row
        assertEquals(37, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.category_app_loading_no_more_data),
                ((TextView) list.findViewHolderForAdapterPosition(35).itemView).getText().toString());
    }

    @Test
    public void categoryFilterAndPriceSortNarrowAndOrderTheGoods() throws Exception {
        server.addGoods(9, 901, "Apple pie", "Bakery", 900);
        server.addGoods(9, 902, "Apple juice", "Drinks", 800);
        server.addGoods(9, 903, "Sparkling apple", "Drinks", 600);

        SearchGoodsResultActivity page = search(middle(), "apple");
        waitFor(() -> titles(goodsList(page)).size() == 3);
        page.findViewById(R.id.rl_price_filter).performClick();
        waitFor(() -> titles(goodsList(page)).get(0).equals("Sparkling apple"));
        assertEquals(java.util.Arrays.asList("Sparkling apple", "Apple juice", "Apple pie"), titles(goodsList(page)));
        page.findViewById(R.id.rl_price_filter).performClick();
        waitFor(() -> titles(goodsList(page)).get(0).equals("Apple pie"));

        // the panel lists all categories, then the search's own; a sub row narrows the goods
        page.findViewById(R.id.rl_category_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView first = page.findViewById(R.id.rv_first_category);
        first.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        first.layout(0, 0, 360, 1000);
        assertEquals(3, first.getAdapter().getItemCount());
        assertEquals("Drinks", ((TextView) first.getChildAt(2).findViewById(R.id.tv_category_name)).getText().toString());
        first.getChildAt(2).performClick();
        RecyclerView second = page.findViewById(R.id.rv_second_category);
        second.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        second.layout(0, 0, 720, 1000);
        second.getChildAt(0).performClick();
        assertEquals("Drinks", ((TextView) page.findViewById(R.id.tv_category_filter)).getText().toString());
        waitFor(() -> titles(goodsList(page)).size() == 2);
        assertEquals(java.util.Arrays.asList("Apple juice", "Sparkling apple"), titles(goodsList(page)));
    }

    @Test
    public void aPromotionsSearchOffersItsGoodsAndAnUnknownCouponsSearchFailsWithRetry() throws Exception {
        server.addGoods(9, 901, "Green apples", "Fruit", 450);
        server.addGoods(9, 902, "Apple juice", "Drinks", 800);
        server.addPromotion(902, 7, "Summer drinks", "Sale", "Two for one");

        SearchGoodsMiddleActivity page = middle(new Intent().putExtra("style", 1)
                .putExtra("promotionId", 7L).putExtra("couponId", -1L).putExtra("hint", -1));
        ViewGroup discover = page.findViewById(R.id.fl_discover);
        waitFor(() -> discover.getChildCount() == 1);
        assertEquals("Summer drinks", ((TextView) page.findViewById(R.id.tv_discovery_hint)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.fl_hot).getVisibility());
        discover.getChildAt(0).performClick();
        SearchGoodsResultActivity result = result(page);
        waitFor(() -> titles(goodsList(result)).size() == 1);
        assertEquals("Apple juice", titles(goodsList(result)).get(0));

        // no goods of the coupon are known: the first page fails; once they are, the retry lists them
        page = middle(new Intent().putExtra("style", 1)
                .putExtra("promotionId", -1L).putExtra("couponId", 5L).putExtra("hint", -1));
        SearchGoodsResultActivity failed = search(page, "apple");
        View retry = failed.findViewById(R.id.btn_net_request_retry);
        waitFor(() -> retry.isShown());
        int asked = server.requests().size();
        server.addCouponGoods(5, 902);
        retry.performClick();
        waitFor(() -> server.requests().size() > asked);
        assertTrue(server.requests().get(asked).endsWith("/sku/search"));
        waitFor(() -> titles(goodsList(failed)).equals(java.util.Arrays.asList("Apple juice")));
    }
}
