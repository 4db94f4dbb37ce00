package com.meituan.retail.c.android.network.client.api;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.shippingaddress.AddressList;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

/** Addresses the retail backend knows around a point. */
public interface AddressApi {

    /** The addresses near the point, nearest first, each saying whether a store delivers there. */
    @GET("api/c/address/nearby")
    ApiCall<ApiResponse<AddressList, BaseResponse>> getNearbyAddresses(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude);
}
