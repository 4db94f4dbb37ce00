/*
 * Declares a Retrofit service whose single call POSTs to the coupon take endpoint and emits a
 * ResponseEntity holding the parsed UserCoupon or ResponseError.
 */
package com.meituan.retail.c.android.mrn.net;

import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface ICouponService {
    @POST("api/c/activity/coupon/v2/take")
    Observable<ResponseEntity<UserCoupon, ResponseError>> getReceiveCoupon(@Query("type") int type, @Query("orderId") long orderId, @Query("poiId") long poiId);
}
