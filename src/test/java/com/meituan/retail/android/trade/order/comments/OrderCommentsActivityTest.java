package com.meituan.retail.android.trade.order.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;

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
 * Order comments: the route table's /order_comments_commit (login first) opens
 * OrderCommentsActivity on the order's questions from the backend; a choice on a row reaches the
 * page's CommentButtonReceiver, which lets the comments be sent; the backend keeps them once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class OrderCommentsActivityTest {
    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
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

    private OrderCommentsActivity open(long orderId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/order_comments_commit?order_id=" + orderId))
                .setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(router).getNextStartedActivity();
        assertEquals(OrderCommentsActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(OrderCommentsActivity.class, page).setup().get();
    }

    private static RecyclerView list(OrderCommentsActivity page) {
        RecyclerView list = page.findViewById(R.id.rl_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list;
    }

    private static View row(OrderCommentsActivity page, String title) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.comment_goods_name);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void orderCommentsRouteSendsTheCommentsOnceARowIsChosen() throws Exception {
        server.addCommentableOrder("77", 3001, "Green tea", "Delivery");
        OrderCommentsActivity page = open(3001);
        waitFor(() -> list(page).getChildCount() == 3);
        View send = page.findViewById(R.id.btn_commit);
        assertFalse(send.isEnabled());

        row(page, "Green tea").findViewById(R.id.comment_positive_img).performClick();
        ((EditText) row(page, "Green tea").findViewById(R.id.comment_edit)).setText("Fresh");
        shadowOf(Looper.getMainLooper()).idle();
        // the row's choice reached the page's CommentButtonReceiver
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor(page::isFinishing);
        assertEquals("Thanks for your comments", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.orderComments(3001).size());
        assertEquals("Fresh", server.orderComments(3001).get(0).content);
        assertEquals(1, server.orderComments(3001).get(0).satisfied);
    }

    @Test
    public void anUnhappyCommentOpensTheOrdersAfterSalePage() throws Exception {
        server.addCommentableOrder("77", 3002, "Rice");
        OrderCommentsActivity page = open(3002);
        waitFor(() -> list(page).getChildCount() == 2);
        row(page, "Rice").findViewById(R.id.comment_negative_img).performClick();
        page.findViewById(R.id.btn_commit).performClick();
        waitFor(page::isFinishing);
        // the after-sale route (in the app its MRN page) with the order
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next == null ? "none" : next.getDataString(), next != null && next.getDataString().contains("aftersale") && next.getDataString().contains("order_id=3002"));
    }

    @Test
    public void anOrderCommentedAlreadyShowsNothingToComment() throws Exception {
        server.addCommentableOrder("77", 3003, "Milk");
        OrderCommentsActivity first = open(3003);
        waitFor(() -> list(first).getChildCount() == 2);
        row(first, "Milk").findViewById(R.id.comment_positive_img).performClick();
        first.findViewById(R.id.btn_commit).performClick();
        waitFor(first::isFinishing);

        OrderCommentsActivity again = open(3003);
        waitFor(() -> again.findViewById(R.id.tv_status_empty) != null && again.findViewById(R.id.tv_status_empty).isShown());
    }

    @Test
    public void anotherUsersOrderShowsTheFailedViewAndBackLeavesAtOnce() throws Exception {
        server.addCommentableOrder("88", 3004, "Bread");
        OrderCommentsActivity page = open(3004);
        waitFor(() -> page.findViewById(R.id.btn_net_request_retry) != null && page.findViewById(R.id.btn_net_request_retry).isShown());
        assertNull(server.orderComments(3004));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
