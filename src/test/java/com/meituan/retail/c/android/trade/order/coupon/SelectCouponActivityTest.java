package com.meituan.retail.c.android.trade.order.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.trade.model.UserSelectCouponList;
import com.meituan.retail.c.android.trade.model.order.OrderCoupon;
import com.meituan.retail.c.android.trade.model.order.OrderPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Order preview's coupon picker (job: SelectCouponActivity): opened by its start (as the
 * preview opens it, for a result), it lists the preview's coupons, usable first with the chosen one
 * marked, then the unusable ones under their count, and hands back the one picked or "none".
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.coupon.sandbox"})
public class SelectCouponActivityTest {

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
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static OrderCoupon coupon(long id, String title, boolean usable) {
        OrderCoupon coupon = new OrderCoupon();
        coupon.couponId = id;
        coupon.title = title;
        coupon.valid = usable;
        coupon.reducePrice = "5";
        return coupon;
    }

    /** The page the preview's fragment opens with SelectCouponActivity.start. */
    private SelectCouponActivity open(OrderPreview preview, long selected) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment caller = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(caller, "preview").commitNow();
        SelectCouponActivity.start(caller, preview, selected, 102);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectCouponActivity.class.getName(), app.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name);
        return Robolectric.buildActivity(SelectCouponActivity.class, started.intent).setup().get();
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                View mark = list.getChildAt(i).findViewById(R.id.iv_coupon_selected);
                rows.add(title.getText() + (mark.getVisibility() == View.VISIBLE ? "*" : ""));
            }
        }
        return rows;
    }

    @Test
    public void listsThePreviewsCouponsAndHandsBackThePickedOne() throws Exception {
        server.setCouponNote("How coupons work", "https://example.invalid/coupons");
        OrderPreview preview = new OrderPreview();
        preview.coupons = new UserSelectCouponList();
        preview.coupons.couponUserList = new ArrayList<>();
        preview.coupons.couponUserList.add(coupon(11, "Dairy 5 off", false));
        preview.coupons.couponUserList.add(coupon(12, "Store 5 off", true));
        preview.coupons.couponUserList.add(coupon(13, "New user 5 off", true));
        SelectCouponActivity page = open(preview, 13);
        RecyclerView list = page.findViewById(R.id.rv_coupon_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("[How coupons work, Store 5 off, New user 5 off*, 1 coupons can't be used for this order, Dairy 5 off]",
                rows(list).toString());

        list.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(12L, ((OrderCoupon) shadowOf(page).getResultIntent().getSerializableExtra(SelectCouponActivity.EXTRA_SELECT_COUPON)).couponId);
    }

    @Test
    public void noCouponsShowsTheEmptyPageAndUseNoneHandsBackNone() throws Exception {
        SelectCouponActivity page = open(new OrderPreview(), -1);
        RecyclerView list = page.findViewById(R.id.rv_coupon_list);
        waitUntil(() -> page.findViewById(R.id.invalid_btn) != null && page.findViewById(R.id.invalid_btn).isShown());
        assertEquals(null, list.getAdapter());

        page.findViewById(R.id.bt_un_use).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertFalse(result.getBooleanExtra(SelectCouponActivity.EXTRA_IS_SELECT_COUPON, true));
    }
}
