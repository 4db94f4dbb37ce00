package com.meituan.retail.c.android.trade.function.router.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.trade.shoppingcart.CartMerges;
import com.meituan.retail.c.android.trade.other.coupon.CouponDialogFragment;
import com.sankuai.waimai.router.core.g;
import com.sankuai.waimai.router.core.j;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import server.RetailServer;

/**
 * RedeemCodeAction, the router handler of a redeem link (no route table in the tree registers
 * it): run as the router runs a handler, it shows the coupon dialog on the page, which exchanges
 * the link's code on the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network"})
public class RedeemCodeActionTest {
    private RetailApplication app;
    private RetailServer server;
    private FragmentActivity page;
    private CartMerges merges;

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
        merges = CartMerges.watch();
        UserCenter.getInstance(app).loginSuccess(user, 1);
        merges.awaitEnd();
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        merges.stop();
        UserCenter.getInstance(app).logout();
    }

    /** Runs the handler on the link as the router does; the result code it ends with. */
    private int run(String uri) {
        final int[] code = {-1};
        new RedeemCodeAction().b(new j(page, uri), new g() {
            @Override
            public void a() {
                code[0] = 0;
            }

            @Override
            public void a(int resultCode) {
                code[0] = resultCode;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    private Fragment dialog() {
        return page.getSupportFragmentManager().findFragmentByTag("RedirectShowCouponPopupWindowAction");
    }

    @Test
    public void redeemCodeActionShowsTheCouponDialogThatExchangesTheCode() throws Exception {
        server.addRedeemCode("SUMMER3", 61, "Summer coupon", "3");
        assertEquals(200, run("iretail://www.retail.com/redeem?redeem_code=SUMMER3"));
        Fragment shown = dialog();
        assertTrue(shown instanceof CouponDialogFragment);
        assertEquals("SUMMER3", shown.getArguments().getString("redeem_code"));
        for (int i = 0; i < 100 && !server.requests().contains("POST /api/c/activity/coupon/v3/redeem"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.requests().contains("POST /api/c/activity/coupon/v3/redeem"));
    }

    @Test
    public void aBlankCodeShowsNothing() {
        assertEquals(200, run("iretail://www.retail.com/redeem?redeem_code=%20"));
        assertNull(dialog());
    }
}
