// Stands in for the trade module's coupon API (obfuscated package not in the tree): the calls its
// callers make.
package com.meituan.retail.c.android.trade.b;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface CouponService {
    /** Exchanges a redeem code for the coupons it stands for (trade.net.ICouponService's address and key). */
    @POST("api/c/activity/coupon/v3/redeem")
    Observable<ResponseEntity<UserCoupon, BaseResponse>> exchangeRedeemCode(@Query("code") String redeemCode);
}
