/*
 * Declares three app-level HTTP endpoints, each returned as an rx Observable of ApiResponse:
 * recording a first install by app id and device id, looking up an A/B strategy by keys, and
 * fetching the customer service phone.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.abtest.AbStrategy;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.user.CustomerServicePhone;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IAppService {
    /**
     * The Object data type means no model is bound to this endpoint's payload.
     */
    @GET("api/c/statistics/advertiseController/recordConfirmInfo")
    Observable<ApiResponse<Object, BaseResponse>> getCustomerInstallAppFirst(@Query("appId") int appId, @Query("deviceId") String deviceId);

    @GET("api/c/ab")
    Observable<ApiResponse<AbStrategy, BaseResponse>> getAbStrategy(@Query("keys") String keys);

    @GET("api/c/app/phone")
    Observable<ApiResponse<CustomerServicePhone, BaseResponse>> getCustomerServicePhone();
}
