/*
 * Declares the HTTP endpoints for coupons: listing a user's coupons or those usable for a store
 * and SKU, taking and redeeming coupons, coupon gathering details, invite and popup content, and
 * the addresses where a coupon can be used. Each call returns an rx Observable of ApiResponse,
 * which pairs the endpoint's model with BaseResponse. The interface holds only constants and keeps
 * no state between calls.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.user.CouponAvailableAddress;
import com.meituan.retail.c.android.model.user.CouponDescription;
import com.meituan.retail.c.android.model.user.CouponUserGatherInfoResult;
import com.meituan.retail.c.android.model.user.CouponOrderGatherResult;
import com.meituan.retail.c.android.model.user.InviteCouponData;
import com.meituan.retail.c.android.model.user.NewGuestPopup;
import com.meituan.retail.c.android.model.user.PopupList;
import com.meituan.retail.c.android.model.user.TakeCouponResult;
import com.meituan.retail.c.android.model.user.UserCoupon;
import com.meituan.retail.c.android.model.user.UserSelectCouponList;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

public interface ICouponService {
    /**
     * Interface fields are implicitly public static final, and every shown method takes a plain
     * int, so the type system binds no parameter to these values.
     */
    int KIND_FIRST = 1;
    int KIND_SECOND = 2;
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;

    /**
     * The leading slash makes this path resolve from the host root instead of below the base URL's
     * path, unlike the relative paths elsewhere here; the two agree only when the base URL has no
     * path.
     */
    @GET("/api/c/activity/coupon/v2/list/poi/{poiId}/sku/{skuId}")
    Observable<ApiResponse<UserCoupon, BaseResponse>> getGoodsCoupon(@Path("poiId") long poiId, @Path("skuId") long skuId);

    @GET("/api/c/activity/coupon/v3/list/poi/{poiId}/sku/{skuId}")
    Observable<ApiResponse<UserCoupon, BaseResponse>> getAvailableGoodsCoupon(@Path("poiId") long poiId, @Path("skuId") long skuId);

    /**
     * All five values are sent as query parameters, with offset and limit paging the result as
     * given.
     */
    @GET("api/c/activity/coupon/v2/gather")
    Observable<ApiResponse<CouponOrderGatherResult, BaseResponse>> getOrderGather(@Query("couponId") long couponId, @Query("couponUserId") long couponUserId, @Query("poiId") long poiId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("api/c/activity/coupon/v2/couponDescription")
    Observable<ApiResponse<CouponDescription, BaseResponse>> getCouponDesc();

    @GET("api/c/activity/coupon/v3/couponUserGatherInfo")
    Observable<ApiResponse<CouponUserGatherInfoResult, BaseResponse>> getUserGatherInfo(@Query("couponId") long couponId, @Query("couponUserId") long couponUserId);

    @GET("api/c/activity/coupon/v3/list")
    Observable<ApiResponse<UserCoupon, BaseResponse>> getUserCoupon(@Query("status") int status);

    /**
     * Uses the same endpoint as getUserCoupon, adding offset and limit for paging.
     */
    @GET("api/c/activity/coupon/v3/list")
    Observable<ApiResponse<UserCoupon, BaseResponse>> getUserInvaildCoupon(@Query("status") int status, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * poiList is passed as one String, so any list must already be joined into it by the caller.
     */
    @GET("api/c/activity/coupon/v3/listAvailableAddress")
    Observable<ApiResponse<CouponAvailableAddress, BaseResponse>> getAddressId(@Query("poiList") String poiList);

    @GET("api/c/activity/invite/home")
    Observable<ApiResponse<InviteCouponData, BaseResponse>> getInviteCoupon(@Query("poiId") long poiId);

    @GET("/api/c/activity/coupon/v3/takeItemCoupon")
    Observable<ApiResponse<TakeCouponResult, BaseResponse>> takeCoupon(@Query("couponId") long couponId, @Query("poiId") long poiId, @Query("skuId") long skuId);

    /**
     * A POST whose inputs are all query parameters; the header declares JSON, yet no body
     * parameter is declared.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/c/activity/coupon/v2/take")
    Observable<ApiResponse<UserCoupon, BaseResponse>> getReceiveCoupon(@Query("type") int type, @Query("orderId") long orderId, @Query("poiId") long poiId);

    /**
     * The map becomes the JSON body, so its keys and value types are not checked at compile time.
     */
    @Headers({"Content-Type: application/json"})
    @POST("api/c/activity/coupon/v2/selectCouponList")
    Observable<ApiResponse<UserSelectCouponList, BaseResponse>> getSelectCouponList(@Body Map<String, Object> map);

    @GET("api/c/activity/coupon/v3/tip")
    Observable<ApiResponse<NewGuestPopup, BaseResponse>> getNewGuestPopup(@Query("poiId") long poiId);

    @GET("api/c/activity/popup/list")
    Observable<ApiResponse<PopupList, BaseResponse>> getPopupList(@Query("poiId") long poiId, @Query("popupType") int popupType);

    /**
     * The redeem code is sent as a query parameter, so it is URL-encoded on the way out.
     */
    @GET("api/c/activity/coupon/v2/redeemCouponByRedeemCode")
    Observable<ApiResponse<UserCoupon, BaseResponse>> getRedeemCoupon(@Query("redeemCode") String redeemCode);
}
