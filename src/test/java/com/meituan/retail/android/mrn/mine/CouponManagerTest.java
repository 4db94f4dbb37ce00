package com.meituan.retail.android.mrn.mine;

import static org.junit.Assert.assertEquals;

import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The coupon listeners the mine tab registers: each hears a result once, a removed one none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CouponManagerTest {

    @Test
    public void listenerAddedTwiceHearsOnceAndRemovedHearsNothing() {
        final List<String> heard = new ArrayList<>();
        CouponCallback listener = new CouponCallback() {
            @Override
            public void onCouponReceived(UserCoupon userCoupon) {
                heard.add("coupon");
            }

            @Override
            public void onCouponFailed(NetworkResult<ResponseError> networkResult) {
                heard.add("failed");
            }
        };
        CouponManager manager = CouponManager.getInstance();
        manager.addCouponListener(listener);
        manager.addCouponListener(listener);
        manager.notifyCouponReceived(new UserCoupon());
        manager.notifyCouponFailed(new NetworkResult<>());
        manager.removeCouponListener(listener);
        manager.notifyCouponReceived(new UserCoupon());
        assertEquals(2, heard.size());
        assertEquals("coupon", heard.get(0));
        assertEquals("failed", heard.get(1));
    }
}
