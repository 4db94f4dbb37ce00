package com.meituan.retail.c.android.goodsdetail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.ui.comment.GoodsCommentListActivity;
import com.meituan.retail.c.android.goodsdetail.ui.comment.GoodsCommentPreviewPicActivity;
import com.meituan.retail.c.android.goodsdetail.ui.questions.GoodsDetailQuestionsListActivity;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.poi.model.PoiEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.RetailServer;

/** Goods detail: the comment list with its picture preview and the questions list, on the backend's comments and questions. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class GoodsCommentsQuestionsTest {

    private RetailServer server;
    private RetailApplication app;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(7, "Quay store", 31.20, 121.40);
        server.addStore(8, "Hill store", 31.30, 121.50);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The comment list as its start method opens it, resolved by the package manager. */
    private GoodsCommentListActivity comments(long poiId, long skuId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsCommentListActivity.start(from, poiId, skuId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(GoodsCommentListActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(GoodsCommentListActivity.class, intent).setup().visible().get();
    }

    private static RecyclerView list(Activity page, int id) {
        return ((PullToRefreshRecyclerView) page.findViewById(id)).getRefreshableView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentListShowsTheBackendsCommentsNewestFirstAndLoadsTheNextPageAtTheEnd() throws Exception {
        server.addGoods(7, 711, "Plums", "Fruit", 450);
        for (int i = 1; i <= 25; i++) {
            server.addComment(711, "Buyer " + i, 1 + i % 5, "Comment " + i);
        }
        GoodsCommentListActivity page = comments(7, 711);
        RecyclerView rows = list(page, R.id.ptr_goods_comment_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        assertEquals("Comment 25", text(rows.getChildAt(0), R.id.tv_comment_content));
        assertEquals("Buyer 25", text(rows.getChildAt(0), R.id.tv_comment_user));
        assertEquals("1/5", text(rows.getChildAt(0), R.id.tv_comment_score));

        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) page.findViewById(R.id.ptr_goods_comment_list);
        pull.loadMore();
        // the five older ones follow, then the row telling no more comments come; pulling up stops
        waitFor(() -> rows.getAdapter().getItemCount() == 26);
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());
    }

    @Test
    public void aCommentsPictureOpensThePreviewFromThatPicture() throws Exception {
        server.addGoods(7, 712, "Pears", "Fruit", 380);
        server.addComment(712, "Ann", 5, "Sweet", "http://localhost/p1.png", "http://localhost/p2.png");
        GoodsCommentListActivity page = comments(7, 712);
        RecyclerView rows = list(page, R.id.ptr_goods_comment_list);
        waitFor(() -> rows.getChildCount() > 0);
        ViewGroup pictures = (ViewGroup) rows.getChildAt(0).findViewById(R.id.ll_comment_pictures);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsCommentPreviewPicActivity.class.getName(), app.getPackageManager().resolveActivity(preview, 0).activityInfo.name);
        assertEquals(2, preview.getStringArrayListExtra("goods_detail_comment_images_data").size());
        assertEquals(1, preview.getIntExtra("goods_detail_comment_images_index", 0));
    }

    @Test
    public void commentsOfGoodsTheStoreDoesNotSellShowTheFailedViewAndRetryLoadsThem() throws Exception {
        server.addGoods(7, 713, "Figs", "Fruit", 900);
        GoodsCommentListActivity page = comments(8, 713);
        TextView tips = (TextView) page.findViewById(R.id.tv_tips);
        waitFor(() -> tips.isShown() && tips.getText().length() > 0);
        assertEquals("Goods 713 is not sold at store 8", tips.getText().toString());

        server.addGoods(8, 713, "Figs", "Fruit", 900);
        server.addComment(713, "Ann", 4, "Fresh");
        page.findViewById(R.id.btn_net_request_retry).performClick();
        RecyclerView rows = list(page, R.id.ptr_goods_comment_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(rows.isShown());
    }

    private void chooseStore(long poiId) {
        PoiManager.getInstance().setPoiById(poiId, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
            }

            @Override
            public void onError(@NonNull com.meituan.retail.client.android.poi.base.ErrorResponse error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The questions list through the manifest: nothing in the tree opens it (in the app its path is a React Native page). */
    private GoodsDetailQuestionsListActivity questions(long poiId, long skuId) {
        Intent intent = new Intent().setClassName(app, GoodsDetailQuestionsListActivity.class.getName())
                .putExtra("poiId", poiId).putExtra("skuId", skuId);
        assertEquals(GoodsDetailQuestionsListActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(GoodsDetailQuestionsListActivity.class, intent).setup().visible().get();
    }

    @Test
    public void questionsListShowsTheBackendsQuestionsAndKeepsThemWhenTheNextPageComes() throws Exception {
        chooseStore(7);
        server.addGoods(7, 714, "Plums", "Fruit", 450);
        for (int i = 1; i <= 25; i++) {
            server.addQuestion(714, "Question " + i, "Answer " + i + "a", "Answer " + i + "b", "Answer " + i + "c");
        }
        GoodsDetailQuestionsListActivity page = questions(7, 714);
        RecyclerView rows = list(page, R.id.questions_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        assertEquals("Questions about Plums (25)", ((TextView) page.findViewById(R.id.tv_title_toolbar)).getText().toString());
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        assertEquals("Question 1", text(rows.getChildAt(0), R.id.tv_question));
        assertEquals("Answer 1a", text(rows.getChildAt(0), R.id.tv_question_answer));
        assertEquals("3 answers", text(rows.getChildAt(0), R.id.tv_question_answer_count));

        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) page.findViewById(R.id.questions_list);
        pull.loadMore();
        // 25 questions and the end row
        waitFor(() -> rows.getAdapter().getItemCount() == 26);
        rows.layout(0, 0, 1080, 20000);
        assertEquals("Question 1", text(rows.getChildAt(0), R.id.tv_question));
        assertEquals(PullToRefreshBase.Mode.DISABLED, pull.getMode());
    }

    @Test
    public void questionsListWithoutAStoreChosenAsksNothing() throws Exception {
        PoiManager.getInstance().resetToNone();
        server.addGoods(7, 715, "Limes", "Fruit", 300);
        server.addQuestion(715, "Ripe?", "Yes");
        GoodsDetailQuestionsListActivity page = questions(7, 715);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(page, R.id.questions_list).getAdapter().getItemCount());
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/questions")));
    }
}
