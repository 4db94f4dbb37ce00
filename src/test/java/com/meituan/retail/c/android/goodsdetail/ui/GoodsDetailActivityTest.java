package com.meituan.retail.c.android.goodsdetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.ui.banner.GoodsDetaiBannerVideoFragment;
import com.meituan.retail.c.android.goodsdetail.ui.banner.video.BannerVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/** The native goods detail page: opened from a goods item's /detail link, on the backend's goods. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network", "com.meituan.retail.c.android.goodsdetail.ui.sandbox"})
public class GoodsDetailActivityTest {

    private RetailServer server;
    private RetailApplication app;
    /** the page last opened from a goods item */
    private org.robolectric.android.controller.ActivityController<GoodsDetailActivity> opened;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(7, "Quay store", 31.20, 121.40);
        server.addGoods(7, 701, "Plums", "Fruit", 450);
        server.addGoods(7, 702, "Figs", "Fruit", 1290);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        // no store chosen until a test picks the home's
        com.meituan.retail.android.poi.PoiManager.getInstance().resetToNone();
    }

    /** A goods item's tap: /detail (GoodsDetailJumpAction) through the router screen, which routes /goods_detail_local (GoodsDetailLocalJumpAction) on. */
    private GoodsDetailActivity openFromGoodsItem(long poiId, long skuId) {
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.meituan.retail.core.android.widget.goodsitem.internal.GoodsDetailOpener.showDevGoodsDetail(home, poiId, skuId);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals("/detail", link.getData().getPath());
        Intent page = shadowOf(route(link)).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        opened = Robolectric.buildActivity(GoodsDetailActivity.class, page).setup();
        return opened.get();
    }

    private RouterActivity route(Intent link) {
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return router;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home's store, as the user picked it before tapping its goods. */
    private static void atHomeStore() throws InterruptedException {
        com.meituan.retail.android.poi.PoiManager.getInstance().setPoiById(7, "home", null);
        await(() -> com.meituan.retail.android.poi.PoiManager.getInstance().getPoiId2() == 7);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> content(GoodsDetailActivity page) {
        return texts(page.findViewById(R.id.rl_goods_detail_content_layout));
    }

    private static Button addButton(GoodsDetailActivity page) {
        ViewGroup footer = (ViewGroup) page.findViewById(R.id.layout_footer);
        return (Button) footer.getChildAt(0).findViewById(R.id.btn_add_to_shopping_cart);
    }

    @Test
    public void goodsItemTapShowsTheBackendsGoodsAndAddToCartReachesTheBackendsCart() throws Exception {
        atHomeStore();
        final GoodsDetailActivity page = openFromGoodsItem(7, 701);
        await(() -> content(page).contains("Plums"));
        assertTrue(content(page).contains("Plums"));
        assertTrue(content(page).contains("4.50"));
        assertEquals("Plums", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        Button add = addButton(page);
        assertTrue(add.isEnabled());
        add.performClick();
        await(() -> server.cart(com.meituan.retail.android.base.uuid.UuidProvider.getNullableUuid()).containsKey(701L));
        assertEquals(BigDecimal.ONE, server.cart(com.meituan.retail.android.base.uuid.UuidProvider.getNullableUuid()).get(701L));
    }

    /** The service entry (event 11) opens the service description layer on the store's service page. */
    @Test
    public void serviceEntryOpensTheServiceDescriptionPageOfTheGoods() throws Exception {
        final GoodsDetailActivity page = openFromGoodsItem(7, 701);
        await(() -> content(page).contains("Quay store service"));
        View layer = page.findViewById(R.id.ll_service_desc_layout);
        assertFalse(layer.isShown());
        View entry = null;
        for (View v : page.findViewById(R.id.rl_goods_detail_content_layout).getTouchables()) {
            if (v instanceof TextView && "Quay store service".contentEquals(((TextView) v).getText())) {
                entry = v;
            }
        }
        entry.performClick();
        assertTrue(layer.isShown());
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_service_desc)).getLastLoadedUrl();
        android.net.Uri loaded = android.net.Uri.parse(url);
        assertEquals("/c/goods/service_desc", loaded.getPath());
        assertEquals("7", loaded.getQueryParameter("poiId"));
        assertEquals("701", loaded.getQueryParameter("skuId"));
        page.findViewById(R.id.service_desc_cover).performClick();
        assertFalse(layer.isShown());
    }

    @Test
    public void soldOutGoodsOfferTheArrivalReminderAndAreNotAdded() throws Exception {
        server.addGoods(7, 723, "Quinces", "Fruit", 640);
        server.setSoldOut(723, true);
        atHomeStore();
        final GoodsDetailActivity page = openFromGoodsItem(7, 723);
        await(() -> content(page).contains("Quinces"));
        Button add = addButton(page);
        assertTrue(add.isEnabled());
        assertEquals(app.getString(R.string.goods_detail_set_goods_subscription), add.getText().toString());
        // a guest is asked to sign in first
        add.performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.cart(com.meituan.retail.android.base.uuid.UuidProvider.getNullableUuid()).isEmpty());
        assertEquals("com.meituan.android.intent.action.login",
                shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void goodsTheStoreDoesNotSellShowTheFailedViewAndRetryLoadsThemOnceSold() throws Exception {
        final GoodsDetailActivity page = openFromGoodsItem(7, 703);
        final TextView tips = (TextView) page.findViewById(R.id.tv_tips);
        await(() -> tips.isShown() && tips.getText().length() > 0);
        assertTrue(tips.isShown());
        assertTrue(tips.getText().toString().contains("703"));
        assertFalse(content(page).contains("Pears"));
        server.addGoods(7, 703, "Pears", "Fruit", 300);
        page.findViewById(R.id.btn_net_request_retry).performClick();
        await(() -> content(page).contains("Pears"));
        assertTrue(content(page).contains("Pears"));
        assertFalse(tips.isShown());
    }

    /** The title bar's cart (event 5) opens the store's cart once a store is chosen, and only hints without one. */
    @Test
    public void titleBarCartOpensTheCartOnlyWithAStore() throws Exception {
        final GoodsDetailActivity page = openFromGoodsItem(7, 701);
        await(() -> content(page).contains("Plums"));
        page.findViewById(R.id.panel_shopping_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertEquals(app.getString(R.string.goods_detail_no_poi_hint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        atHomeStore();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.findViewById(R.id.panel_shopping_cart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shopping-cart-online", shadowOf(page).getNextStartedActivity().getStringExtra("mrn_component"));
    }

    /** Going from goods to goods keeps at most three detail pages: the fourth closes the oldest still open. */
    private static GoodsDetaiBannerVideoFragment bannerVideo(GoodsDetailActivity page) {
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsDetaiBannerVideoFragment && f.getView() != null) {
                return (GoodsDetaiBannerVideoFragment) f;
            }
        }
        return null;
    }

    private static int playState(GoodsDetaiBannerVideoFragment video) {
        return ((MTVideoPlayerView) video.getView().findViewById(R.id.view_banner_video_icon)).getPlayState();
    }

    /** Goods with a video: the banner's first page hosts the video fragment under the page's key; it plays on wifi and follows the page's pause and resume. Goods without one show none. */
    @Test
    public void goodsWithAVideoPlayItOnTheBannersFirstPageWithThePage() throws Exception {
        // goods of its own, as the backend keeps its goods for the run
        server.addGoods(7, 704, "Dates", "Fruit", 880);
        String url = "https://video.test/goods/704.mp4";
        server.setVideo(704, url, "https://img.test/goods/704.png");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(8000, 0));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final GoodsDetailActivity page = openFromGoodsItem(7, 704);
        await(() -> bannerVideo(page) != null && playState(bannerVideo(page)) == MTVideoPlayerView.STATE_PLAYING);
        GoodsDetaiBannerVideoFragment video = bannerVideo(page);
        assertEquals(MTVideoPlayerView.STATE_PLAYING, playState(video));
        View banner = video.getView();
        while (banner != null && banner.getId() != R.id.rl_goods_detail_content_layout) {
            banner = (View) banner.getParent();
        }
        assertNotNull(banner);
        String key = ReflectionHelpers.getField(page, "pageId");
        assertEquals(BannerVideoManager.STATUS_START, BannerVideoManager.getInstance().getVideoStatus(key));
        opened.pause();
        assertEquals(MTVideoPlayerView.STATE_PAUSED, playState(video));
        opened.resume();
        assertEquals(MTVideoPlayerView.STATE_PLAYING, playState(video));

        final GoodsDetailActivity plain = openFromGoodsItem(7, 702);
        await(() -> content(plain).contains("Figs"));
        assertTrue(content(plain).contains("Figs"));
        assertNull(bannerVideo(plain));
    }

    @Test
    public void aFourthDetailPageClosesTheOldest() {
        List<GoodsDetailActivity> pages = new ArrayList<>();
        for (long sku : new long[]{701, 702, 701, 702}) {
            Intent intent = new Intent(app, GoodsDetailActivity.class).putExtra("extra_poi_id", 7L).putExtra("extra_sku_id", sku);
            pages.add(Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get());
        }
        assertTrue(pages.get(0).isFinishing());
        assertFalse(pages.get(1).isFinishing());
        assertFalse(pages.get(3).isFinishing());
    }

    /** A detail page brought back with another goods' intent shows those goods and, still one page, closes none of the others. */
    @Test
    public void aReusedDetailPageShowsTheNewGoodsAndClosesNoOtherPage() throws Exception {
        List<GoodsDetailActivity> others = new ArrayList<>();
        for (long sku : new long[]{701, 702}) {
            Intent intent = new Intent(app, GoodsDetailActivity.class).putExtra("extra_poi_id", 7L).putExtra("extra_sku_id", sku);
            others.add(Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get());
        }
        final GoodsDetailActivity page = openFromGoodsItem(7, 701);
        final TextView title = (TextView) page.findViewById(R.id.tv_title);
        await(() -> "Plums".contentEquals(title.getText()));
        assertEquals("Plums", title.getText().toString());
        opened.newIntent(new Intent(app, GoodsDetailActivity.class).putExtra("extra_poi_id", 7L).putExtra("extra_sku_id", 702L));
        await(() -> "Figs".contentEquals(title.getText()));
        assertEquals("Figs", title.getText().toString());
        assertFalse(page.isFinishing());
        assertFalse(others.get(0).isFinishing());
        assertFalse(others.get(1).isFinishing());
    }

    @Test
    public void aPageOpenedWithoutItsGoodsCloses() {
        Intent bare = new Intent(app, GoodsDetailActivity.class).putExtra("extra_poi_id", 7L);
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, bare).setup().get();
        assertTrue(page.isFinishing());
    }

    /** The page's module list, laid out tall enough that every module is bound. */
    private static android.support.v7.widget.RecyclerView modules(GoodsDetailActivity page) {
        List<View> all = new ArrayList<>();
        all.add(page.findViewById(R.id.rl_goods_detail_content_layout));
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof android.support.v7.widget.RecyclerView) {
                android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) all.get(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 20000);
                return list;
            }
            if (all.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) all.get(i)).getChildCount(); j++) {
                    all.add(((ViewGroup) all.get(i)).getChildAt(j));
                }
            }
        }
        return null;
    }

    /** The module row showing the text. */
    private static View moduleWith(GoodsDetailActivity page, String text) {
        android.support.v7.widget.RecyclerView list = modules(page);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheBackendsCommentsAndQuestionsAndTheirModulesOpenTheLists() throws Exception {
        server.addGoods(7, 721, "Kiwis", "Fruit", 520);
        server.addComment(721, "Ann", 5, "Juicy");
        server.addComment(721, "Bo", 4, "Ripe");
        server.addComment(721, "Cy", 3, "Small");
        server.addQuestion(721, "Sweet?", "Very", "Quite");
        atHomeStore();
        final GoodsDetailActivity page = openFromGoodsItem(7, 721);
        await(() -> moduleWith(page, "3 comments") != null && moduleWith(page, "1 questions") != null);
        View comments = moduleWith(page, "3 comments");
        // the two newest
        assertTrue(texts(comments).contains("Small"));
        assertTrue(texts(comments).contains("Ripe"));
        assertFalse(texts(comments).contains("Juicy"));
        View questions = moduleWith(page, "1 questions");
        assertTrue(texts(questions).contains("Sweet?"));
        assertTrue(texts(questions).contains("Very"));

        comments.performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(com.meituan.retail.c.android.goodsdetail.ui.comment.GoodsCommentListActivity.class.getName(),
                app.getPackageManager().resolveActivity(list, 0).activityInfo.name);
        assertEquals(721L, list.getLongExtra("extra_sku_id", 0));
        questions.performClick();
        list = shadowOf(page).getNextStartedActivity();
        assertEquals(com.meituan.retail.c.android.goodsdetail.ui.questions.GoodsDetailQuestionsListActivity.class.getName(),
                app.getPackageManager().resolveActivity(list, 0).activityInfo.name);
        assertEquals(7L, list.getLongExtra("poiId", 0));
    }

    @Test
    public void detailRecommendsTheStoresGoodsOfTheSameCategory() throws Exception {
        server.addGoods(7, 724, "Almonds", "Nuts", 1500);
        server.addGoods(7, 725, "Pecans", "Nuts", 1800);
        server.addGoods(7, 726, "Walnuts", "Nuts", 1200);
        atHomeStore();
        final GoodsDetailActivity page = openFromGoodsItem(7, 724);
        await(() -> moduleWith(page, "Pecans") != null);
        View recommended = moduleWith(page, "Pecans");
        assertTrue(texts(recommended).contains("Walnuts"));
        assertFalse(texts(recommended).contains("Almonds"));
    }

    @Test
    public void soldOutGoodsTakeASignedInUsersArrivalReminderAtTheBackend() throws Exception {
        server.addGoods(7, 722, "Dates", "Fruit", 990);
        server.setSoldOut(722, true);
        com.meituan.passport.pojo.User user = new com.meituan.passport.pojo.User();
        user.id = 4242;
        user.token = "user-token-4242";
        com.meituan.passport.UserCenter.getInstance(app).loginSuccess(user, 0);
        shadowOf(Looper.getMainLooper()).idle();
        try {
            atHomeStore();
            final GoodsDetailActivity page = openFromGoodsItem(7, 722);
            await(() -> addButton(page).getText().toString().equals(app.getString(R.string.goods_detail_set_goods_subscription)));
            Button remind = addButton(page);
            assertTrue(remind.isEnabled());
            remind.performClick();
            await(() -> server.hasArrivalReminder("4242", 722));
            assertTrue(server.hasArrivalReminder("4242", 722));
            await(() -> remind.getText().toString().equals(app.getString(R.string.goods_detail_already_set_goods_subscription)));
            assertEquals(app.getString(R.string.goods_detail_already_set_goods_subscription), remind.getText().toString());
            // a later tap on a set reminder cancels it
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            remind.performClick();
            await(() -> !server.hasArrivalReminder("4242", 722));
            assertFalse(server.hasArrivalReminder("4242", 722));
        } finally {
            com.meituan.passport.UserCenter.getInstance(app).logout();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
