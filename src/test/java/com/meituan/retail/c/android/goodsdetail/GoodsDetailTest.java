package com.meituan.retail.c.android.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.goodsdetail.ui.comment.GoodsCommentPreviewPicActivity;
import com.meituan.retail.c.android.goodsdetail.ui.comment.PicPreviewView;
import com.meituan.retail.c.android.goodsdetail.ui.floating.promotion.PromotionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/** Goods detail: its routes and the screens they open, on the backend's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class GoodsDetailTest {

    private RetailServer server;
    private RetailApplication app;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(7, "Quay store", 31.20, 121.40);
        server.addGoods(7, 701, "Plums", "Fruit", 450);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A link from outside: the package manager picks the screen, here the old router's. */
    private RouterActivity routed(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(RouterActivity.class.getName(), info.activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view.setClassName(app, info.activityInfo.name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return router;
    }

    private void awaitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void promotionRouteListsTheGoodsPromotionsFromTheBackend() throws Exception {
        server.addPromotion(701, 31, "Two for one", "Deal", "Buy 2 pay 1");
        server.addPromotion(701, 32, "Cut 5 over 50", "Cut", "5 off orders over 50");
        RouterActivity router = routed("iretail://www.retail.com/goodsdetail/promotion?sku_id=701&poi_id=7");
        Intent intent = shadowOf(router).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        final PromotionActivity shown = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        final LinearLayout list = (LinearLayout) shown.findViewById(R.id.goods_detail_promotion_list);
        awaitMain(() -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        assertEquals("Plums: 2 promotions", ((TextView) shown.findViewById(R.id.goods_detail_promotion_title)).getText().toString());
        assertEquals("Cut 5 over 50", ((TextView) list.getChildAt(1).findViewById(R.id.goods_detail_promotion_name)).getText().toString());
        assertEquals("Deal", ((TextView) list.getChildAt(0).findViewById(R.id.goods_detail_promotion_tag)).getText().toString());

        shown.findViewById(R.id.goods_detail_promotion_close).performClick();
        assertTrue(shown.isFinishing());
        assertNull(shown.findViewById(R.id.goods_detail_promotion_list));
    }

    @Test
    public void promotionOfGoodsTheStoreDoesNotSellShowsNone() throws Exception {
        server.addStore(8, "Hill store", 31.30, 121.50);
        server.addPromotion(701, 31, "Two for one", "Deal", "Buy 2 pay 1");
        Intent intent = shadowOf(routed("iretail://www.retail.com/goodsdetail/promotion?sku_id=701&poi_id=8")).getNextStartedActivity();
        final PromotionActivity shown = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        final TextView title = (TextView) shown.findViewById(R.id.goods_detail_promotion_title);
        awaitMain(() -> title.getText().length() > 0);
        assertEquals(app.getString(R.string.goods_detail_promotion_none), title.getText().toString());
        assertEquals(0, ((ViewGroup) shown.findViewById(R.id.goods_detail_promotion_list)).getChildCount());
    }

    @Test
    public void promotionRouteWithoutBothIdsOpensNothing() {
        assertNull(shadowOf(routed("iretail://www.retail.com/goodsdetail/promotion?sku_id=701")).getNextStartedActivity());
        assertNull(shadowOf(routed("iretail://www.retail.com/goodsdetail/promotion?sku_id=x&poi_id=7")).getNextStartedActivity());
    }

    /** GoodsDetailJumpAction: /detail hands a goods with both ids to the native page's /goods_detail_local route, which opens the page. */
    @Test
    public void goodsItemTapRoutesDetailToTheLocalDetailRoute() {
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.meituan.retail.core.android.widget.goodsitem.internal.GoodsDetailOpener.showDevGoodsDetail(home, 7, 701);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals("/detail", link.getData().getPath());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(com.meituan.retail.c.android.goodsdetail.ui.GoodsDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(701L, page.getLongExtra("extra_sku_id", 0));
        assertEquals(7L, page.getLongExtra("extra_poi_id", 0));
    }

    @Test
    public void detailRouteWithoutAValidStoreOrSkuOpensNothing() {
        assertNull(shadowOf(routed("iretail://www.retail.com/detail?poi_id=-1&selected_sku_id=701")).getNextStartedActivity());
        assertNull(shadowOf(routed("iretail://www.retail.com/detail?poi_id=7&selected_sku_id=x")).getNextStartedActivity());
    }

    private GoodsCommentPreviewPicActivity preview(java.util.ArrayList<String> urls, int index) {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GoodsCommentPreviewPicActivity.start(from, urls, index);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(GoodsCommentPreviewPicActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(GoodsCommentPreviewPicActivity.class, intent).setup().get();
    }

    @Test
    public void commentPicturePreviewOpensAtThePictureTappedAndClosesOnATap() {
        java.util.ArrayList<String> urls = new java.util.ArrayList<>(java.util.Arrays.asList(
                "http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png"));
        GoodsCommentPreviewPicActivity shown = preview(urls, 1);
        PicPreviewView view = (PicPreviewView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, view.getPager().getCurrentItem());
        assertEquals(3, view.getPager().getAdapter().getCount());
        assertEquals("2/3", ((TextView) view.getChildAt(1)).getText().toString());
        org.junit.Assert.assertFalse(shown.isFinishing());
        view.getPager().findViewWithTag("http://127.0.0.1/b.png").performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void commentPicturePreviewWithNoPicturesCloses() {
        assertTrue(preview(new java.util.ArrayList<String>(), 0).isFinishing());
    }
}
