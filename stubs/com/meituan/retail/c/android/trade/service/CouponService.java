// Stands in for the trade module's coupon API (c.android.trade.service, not in the tree): the calls
// the coupon pages make to the retail backend.
package com.meituan.retail.c.android.trade.service;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.trade.model.CouponDescription;
import com.meituan.retail.c.android.trade.model.CouponDetail;
import com.meituan.retail.c.android.trade.model.coupon.CouponUseResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/** At the addresses the tree's coupon services (network.api.ICouponService) name. */
public interface CouponService {
    /** The coupon list's note (a title and the link it opens), when the backend has one. */
    @GET("api/c/activity/coupon/v2/couponDescription")
    Observable<ResponseEntity<CouponDescription, BaseResponse>> getCouponDescription();

    /** The signed-in user's coupons of the status (1 all, with a valid flag each; 3 invalid ones). */
    @GET("api/c/activity/coupon/v3/list")
    Observable<ResponseEntity<UserCoupon, BaseResponse>> getUserCoupons(@Query("status") int status);

    /** One page of the user's coupons of the status. */
    @GET("api/c/activity/coupon/v3/list")
    Observable<ResponseEntity<UserCoupon, BaseResponse>> getUserCouponsByPage(@Query("status") int status,
            @Query("offset") int offset, @Query("limit") int limit);

    /** How to use one of the user's coupons: its texts, the stores it is valid in, where to use it. */
    @GET("api/c/activity/coupon/v3/couponUserGatherInfo")
    ApiCall<ApiResponse<CouponDetail, BaseResponse>> getCouponToUse(@Query("couponId") long couponId,
            @Query("couponUserId") long couponUserId);

    /** The coupons the store gives on a goods, each marked issued once the user holds it. */
    @GET("api/c/activity/coupon/v3/list/poi/{poiId}/sku/{skuId}")
    Observable<ResponseEntity<UserCoupon, BaseResponse>> getGoodsCoupons(@Path("poiId") long poiId, @Path("skuId") long skuId);

    /** Takes a coupon of a goods for the signed-in user. */
    @GET("api/c/activity/coupon/v3/takeItemCoupon")
    Observable<ResponseEntity<CouponUseResult, BaseResponse>> takeItemCoupon(@Query("couponId") long couponId,
            @Query("poiId") long poiId, @Query("skuId") long skuId);
}
