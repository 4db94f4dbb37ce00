/*
 * Declares the HTTP endpoints for a user's shipping addresses: listing them, looking up places by
 * coordinates or keyword, creating, modifying and deleting an address, and listing phone numbers.
 * The interface holds no state. A Retrofit-style client builds each request from the method's
 * annotations and returns it as an rx Observable of ApiResponse, which pairs the endpoint's data
 * model with BaseResponse.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.shippingaddress.AddressIdEntry;
import com.meituan.retail.c.android.model.shippingaddress.AddressList;
import com.meituan.retail.c.android.model.shippingaddress.PhoneList;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddressList;
import com.meituan.retail.c.android.model.shippingaddress.UserShippingAddressList;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IAddressService {
    /**
     * The checkAllPois=true fixed in the URL is sent as written, and unlike the other list calls
     * no poiId is added.
     */
    @GET("api/c/malluser/address/list?checkAllPois=true")
    Observable<ApiResponse<UserShippingAddressList, BaseResponse>> getUserShippingAddressList();

    @GET("api/c/malluser/address/list?checkAllPois=false")
    Observable<ApiResponse<ShippingAddressList, BaseResponse>> getShippingAddressList(@Query("poiId") long poiId);

    @GET("api/c/malluser/address/list/classify")
    Observable<ApiResponse<ShippingAddressList, BaseResponse>> getPreviewAddress(@Query("poiId") long poiId);

    /**
     * Uses the same URL and query as getShippingAddressList and differs only in the model the
     * response is parsed into, so both must change together if the endpoint changes.
     */
    @GET("api/c/malluser/address/list?checkAllPois=false")
    Observable<ApiResponse<UserShippingAddressList, BaseResponse>> getUserShippingAddressListByPoiId(@Query("poiId") long poiId);

    /**
     * The coordinates are put into the path through their string form, so a value such as 30.5
     * appears as 30.5 in the URL.
     */
    @GET("api/c/location/latitude/{latitude}/longitude/{longitude}/v3")
    Observable<ApiResponse<AddressList, BaseResponse>> getNearbyAddresses(@Path("latitude") double latitude, @Path("longitude") double longitude);

    @GET("api/c/location/latitude/{latitude}/longitude/{longitude}/v3")
    Observable<ApiResponse<AddressList, BaseResponse>> getNearbyAddresses(@Path("latitude") double latitude, @Path("longitude") double longitude, @Query("poiId") long poiId);

    /**
     * The keyword fills a path segment rather than a query, so it is URL-encoded into the path,
     * while cityName is appended as a query parameter.
     */
    @GET("api/c/location/keyword/{keyword}/v3")
    Observable<ApiResponse<AddressList, BaseResponse>> getNearbyAddresses(@Path("keyword") String keyword, @Query("cityName") String cityName);

    @GET("api/c/location/keyword/{keyword}/v3")
    Observable<ApiResponse<AddressList, BaseResponse>> getNearbyAddresses(@Path("keyword") String keyword, @Query("poiId") long poiId, @Query("cityName") String cityName);

    @POST("api/c/malluser/address/create")
    Observable<ApiResponse<AddressIdEntry, BaseResponse>> createShippingAddress(@Body ShippingAddress address);

    @POST("api/c/malluser/address/{addressId}/modify")
    Observable<ApiResponse<AddressIdEntry, BaseResponse>> modifyShippingAddress(@Path("addressId") int addressId, @Body ShippingAddress address);

    /**
     * No body is sent: the address id travels in the path, and the header only sets the declared
     * content type.
     */
    @POST("api/c/malluser/address/{addressId}/delete")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<AddressIdEntry, BaseResponse>> deleteShippingAddress(@Path("addressId") long addressId);

    @GET("api/c/malluser/address/phone/list")
    Observable<ApiResponse<PhoneList, BaseResponse>> getPhoneList();
}
