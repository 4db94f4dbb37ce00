package com.meituan.retail.c.android.trade.other.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.j;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * Coupon popup (job: RedirectShowCouponPopupWindow, route /coupon_popup through
 * RedirectShowCouponPopupWindowAction): a link's redeem code is exchanged at the backend and the
 * coupons it gives are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class RedirectShowCouponPopupWindowTest {

    private RetailApplication app;
    private RetailServer server;
    private Activity from;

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
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        UserCenter.getInstance(app).logout();
    }

    /** Routes the uri through the app's router (its route table's /coupon_popup) and opens the popup screen the route starts. */
    private RedirectShowCouponPopupWindow routed(String uri) {
        final int[] code = {-1};
        com.sankuai.waimai.router.a.a(new j(from, uri), new e() {
            @Override
            public void onSuccess(@NonNull j request) {
                code[0] = 200;
            }

            @Override
            public void onError(@NonNull j request, int resultCode) {
                code[0] = resultCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, code[0]);
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(RedirectShowCouponPopupWindow.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(RedirectShowCouponPopupWindow.class, opened).setup().get();
    }

    private void settle(RedirectShowCouponPopupWindow page) throws InterruptedException {
        View content = page.findViewById(R.id.content_view);
        for (int i = 0; i < 100 && content.getVisibility() != View.VISIBLE && !page.isFinishing()
                && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void redeemLinkShowsTheCouponsTheCodeGives() throws Exception {
        server.addRedeemCode("SPRING5", 501, "Fruit coupon", "5");
        RedirectShowCouponPopupWindow page = routed("iretail://www.retail.com/coupon_popup?redeem_code=SPRING5");
        settle(page);
        assertEquals(View.VISIBLE, page.findViewById(R.id.content_view).getVisibility());
        RecyclerView coupons = page.findViewById(R.id.rv_coupon);
        assertEquals(1, coupons.getAdapter().getItemCount());
        // a tap on the popup closes it
        page.findViewById(R.id.content_view).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSpentCodeShowsTheServersMessageAndItsButtonCloses() throws Exception {
        server.addRedeemCode("ONCE", 502, "Dairy coupon", "3");
        settle(routed("iretail://www.retail.com/coupon_popup?redeem_code=ONCE"));

        RedirectShowCouponPopupWindow page = routed("iretail://www.retail.com/coupon_popup?redeem_code=ONCE");
        settle(page);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Redeem code ONCE is not valid or already used",
                shadowOf(dialog).getMessage().toString());
        assertFalse(page.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyCodeClosesWithoutARequest() {
        RedirectShowCouponPopupWindow page = routed("iretail://www.retail.com/coupon_popup?redeem_code=");
        assertTrue(page.isFinishing());
    }
}
