package com.meituan.retail.c.android.trade.ui.blg.cart;

import static org.junit.Assert.assertEquals;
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
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;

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
 * Scan and go: the route table's /shopping_cart/blg (login first) opens BlgCartActivity on the
 * user's bag of the flow in the store, as the backend holds it; plus, minus and delete change it
 * there, the totals follow, and checkout asks the backend's preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class BlgCartActivityTest {
    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addGoods(9, 501, "Green tea", "Drinks", 450);
        server.addGoods(9, 502, "Rice", "Grain", 1200);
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

    /** The bag the route opens, as the router screen runs the app's route table. */
    private BlgCartActivity open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/shopping_cart/blg?extra_poi=9&flow_id=3"))
                .setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(BlgCartActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(BlgCartActivity.class, page).setup().get();
    }

    private static RecyclerView list(BlgCartActivity page) {
        RecyclerView list = (RecyclerView) ((PullToRefreshRecyclerView) page.findViewById(R.id.ptr_cart_goods)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /** Each goods row: its title and count. */
    private static String rows(BlgCartActivity page) {
        RecyclerView list = list(page);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_blg_item_title);
            if (title != null) {
                out.append(out.length() == 0 ? "" : "|").append(title.getText())
                        .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_blg_item_count)).getText());
            }
        }
        return out.toString();
    }

    private static View row(BlgCartActivity page, String title) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_blg_item_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String total(BlgCartActivity page) {
        return ((TextView) page.findViewById(R.id.tv_total_price)).getText().toString();
    }

    @Test
    public void blgCartRouteShowsTheBagAndChangesItOnTheBackend() throws Exception {
        server.addToBlgBag("77", 9, 3, 501, 2);
        server.addToBlgBag("77", 9, 3, 502, 1);
        BlgCartActivity page = open();
        waitFor(() -> rows(page).equals("Green teax2|Ricex1"));
        assertEquals("Total: 21", total(page));
        assertEquals("Check out (3)", ((TextView) page.findViewById(R.id.tv_preview)).getText().toString());
        assertEquals("Harbour store", ((TextView) page.findViewById(R.id.tv_poi_name)).getText().toString());

        row(page, "Green tea").findViewById(R.id.tv_blg_item_increase).performClick();
        waitFor(() -> rows(page).equals("Green teax3|Ricex1"));
        assertEquals("Total: 25.5", total(page));

        row(page, "Rice").findViewById(R.id.tv_blg_item_delete).performClick();
        waitFor(() -> rows(page).equals("Green teax3"));
        row(page, "Green tea").findViewById(R.id.tv_blg_item_decrease).performClick();
        waitFor(() -> rows(page).equals("Green teax2"));
        assertEquals("Total: 9", total(page));
        assertEquals(java.util.Collections.singletonMap(501L, 2), server.blgBag("77", 9, 3));
    }

    @Test
    public void theLastGoodsRemovedShowsTheEmptyBagAndCheckoutTellsItChanged() throws Exception {
        server.addToBlgBag("77", 9, 3, 501, 1);
        BlgCartActivity page = open();
        waitFor(() -> rows(page).equals("Green teax1"));
        row(page, "Green tea").findViewById(R.id.tv_blg_item_decrease).performClick();
        waitFor(() -> page.findViewById(R.id.tv_blg_cart_empty) != null && page.findViewById(R.id.tv_blg_cart_empty).isShown());
        assertTrue(server.blgBag("77", 9, 3).isEmpty());

        page.findViewById(R.id.tv_preview).performClick();
        waitFor(() -> "Your bag has changed, have a look again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkoutOpensTheOfflineOrderPageWithTheBackendsPreview() throws Exception {
        server.addToBlgBag("77", 9, 3, 502, 2);
        BlgCartActivity page = open();
        waitFor(() -> rows(page).equals("Ricex2"));
        page.findViewById(R.id.tv_preview).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent preview = shadowOf(app).getNextStartedActivity();
        // in the app the offline preview route is the MRN order page; it gets the flow and the preview
        assertTrue(preview.getDataString(), preview.getDataString().contains("mrn_component=order-submit-offline")
                && preview.getDataString().contains("flow_id=3"));
        com.meituan.retail.c.android.trade.model.order.OfflinePreview sent =
                (com.meituan.retail.c.android.trade.model.order.OfflinePreview) preview.getSerializableExtra("offline_preview");
        assertEquals(9, sent.poiId);
        assertEquals(2, sent.getSkuList().get(0).count);
    }
}
