package com.meituan.retail.c.android.ui.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.client.android.trade.TradeResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** Coupon popup: CouponReceiver (a receiver an activity registers) shows the CouponActivity dialog on the activity that registered it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.android.app")
public class CouponReceiverTest {

    private static final String ACTION = "test.coupon.popup";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private UserCoupon coupon(int issueCode, int items) {
        UserCoupon coupon = new UserCoupon();
        coupon.issueCouponCode = issueCode;
        coupon.couponUserList = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            UserCouponItem item = new UserCouponItem();
            item.couponId = 700 + i;
            item.title = "coupon " + i;
            item.reducePriceType = 1;
            item.reducePrice = (5 + i) + "Y";
            coupon.couponUserList.add(item);
        }
        return coupon;
    }

    private CouponActivity send(UserCoupon coupon) {
        // A receiver an activity registers gets that activity as its context on a device
        // (Robolectric hands its own ContextImpl instead), so the call is made as the device makes it.
        new CouponReceiver().onReceive(activity, new Intent(ACTION).putExtra("coupon", coupon));
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        return (CouponActivity) activity.getFragmentManager().findFragmentByTag("coupon");
    }

    @Test
    public void couponBroadcastShowsPopupWithItsCouponsAndClickCloses() {
        CouponActivity dialog = send(coupon(0, 2));
        assertTrue(dialog.getDialog().isShowing());
        View content = dialog.getView().findViewById(TradeResources.Id.content_view);
        assertEquals(View.VISIBLE, content.getVisibility());
        RecyclerView list = dialog.getView().findViewById(TradeResources.Id.rv_coupon);
        assertEquals(2, list.getAdapter().getItemCount());

        content.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        assertNull(activity.getFragmentManager().findFragmentByTag("coupon"));
    }

    @Test
    public void couponNotIssuedClosesWithoutShowing() {
        assertNull(send(coupon(1, 1)));
        assertNull(send(coupon(0, 0)));
    }
}
