package com.meituan.retail.c.android.trade.function.refund.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.trade.model.refund.SelectedRefundGoodsItem;
import com.meituan.retail.c.android.trade.model.refund.SelectedRefundGoodsListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Refund page: started for a result with an order's chosen goods (ApplyRefundActivity.start),
 * it shows the backend's refund price and reasons; a reason, a description and photos from the
 * picker are sent (the photos uploaded first) and the refund's order page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class ApplyRefundActivityTest {
    private RetailApplication app;
    private RetailServer server;
    private long orderId;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addGoods(9, 501, "Green tea", "Drinks", 450);
        server.addGoods(9, 502, "Rice", "Grain", 1200);
        server.addToCart("77", 501, 2);
        server.addToCart("77", 502, 1);
        orderId = server.placeOrder("77", 9).orderId;
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new File(app.getFilesDir(), "lib").getPath();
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

    /** The page as its caller opens it, for the refund of the goods (sku, count). */
    private ApplyRefundActivity open(long order, String sku, int count) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ApplyRefundActivity.start(caller, new SelectedRefundGoodsListInfo(order,
                new ArrayList<>(Collections.singletonList(new SelectedRefundGoodsItem(sku, count)))), 7);
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(ApplyRefundActivity.class, page).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void chooseReason(ApplyRefundActivity page, int position) {
        page.findViewById(R.id.bar_select_refund_reason).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.panel_select_refund_reasons).getVisibility());
        ListView reasons = page.findViewById(R.id.lv_refund_reasons);
        reasons.performItemClick(null, position, position);
        assertEquals(View.GONE, page.findViewById(R.id.panel_select_refund_reasons).getVisibility());
    }

    @Test
    public void aRefundWithAPhotoIsSentAndOpensTheOrder() throws Exception {
        server.markPaid(orderId);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyRefundActivity page = open(orderId, "501", 2);
        waitFor(() -> text(page, R.id.tv_refund_amount).contains("9"));
        chooseReason(page, 1);
        assertEquals("Wrong goods delivered", text(page, R.id.tv_select_refund_reason));
        ((EditText) page.findViewById(R.id.et_problem_desc)).setText("  Box arrived crushed ");
        assertEquals("22/500", text(page, R.id.tv_edit_progress));

        // the photo comes from the app's picker
        page.findViewById(R.id.iv_add_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.sankuai.meituan.imagepicker.ui.activity.ImagePickActivity",
                app.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
        File photo = new File(app.getCacheDir(), "crushed.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(photo)));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("results", picked));
        assertEquals(2, ((android.view.ViewGroup) page.findViewById(R.id.panel_add_photos)).getChildCount());

        page.findViewById(R.id.btn_submit_refund_apply).performClick();
        waitFor(() -> page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        RetailServer.Refund refund = server.refunds().get(0);
        assertEquals(orderId, refund.orderId);
        assertEquals(Collections.singletonMap(501L, 2), refund.items);
        assertEquals("Wrong goods delivered", refund.reason);
        assertEquals("Box arrived crushed", refund.description);
        assertEquals(1, refund.photos.size());
        assertEquals(900, refund.amount);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getDataString(), next.getDataString().contains("mrn_component=order-detail")
                && next.getDataString().contains("order_id=" + orderId));
    }

    @Test
    public void withoutAReasonOrADescriptionNothingIsSentAndWithoutPhotosTheUserIsAskedFirst() throws Exception {
        server.markPaid(orderId);
        ApplyRefundActivity page = open(orderId, "502", 1);
        waitFor(() -> text(page, R.id.tv_refund_amount).contains("12"));
        page.findViewById(R.id.btn_submit_refund_apply).performClick();
        assertEquals("Please choose a refund reason", ShadowToast.getTextOfLatestToast());
        chooseReason(page, 0);
        ((EditText) page.findViewById(R.id.et_problem_desc)).setText("   ");
        page.findViewById(R.id.btn_submit_refund_apply).performClick();
        assertEquals("Please describe the problem", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_problem_desc)).setText("Rice was wet");

        page.findViewById(R.id.btn_submit_refund_apply).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(server.refunds().isEmpty());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> page.isFinishing());
        assertEquals("Goods damaged", server.refunds().get(0).reason);
        assertTrue(server.refunds().get(0).photos.isEmpty());
    }

    @Test
    public void anUnpaidOrderShowsTheBackendsRefusalAndMoreThanWasOrderedIsRefused() throws Exception {
        ApplyRefundActivity page = open(orderId, "501", 1);
        waitFor(() -> "This order has not been paid".equals(text(page, R.id.tv_tips)) && page.findViewById(R.id.tv_tips).isShown());

        server.markPaid(orderId);
        ApplyRefundActivity tooMany = open(orderId, "501", 3);
        waitFor(() -> "No more of Green tea can be refunded".equals(text(tooMany, R.id.tv_tips)) && tooMany.findViewById(R.id.tv_tips).isShown());
        tooMany.findViewById(R.id.btn_net_request_retry).performClick();
        assertFalse(tooMany.isFinishing());
    }
}
