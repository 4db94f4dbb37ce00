// Stands in for the trade module's address calls (package not in the tree): the user's addresses as
// the order preview's picker asks for them, on the addresses the app's address service
// (network.api.IAddressService) names.
package com.meituan.retail.c.android.trade.api;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.trade.model.shippingaddress.PreviewAddressList;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface AddressApi {
    /** The user's addresses, each with whether the store (or another) ships to it. */
    @GET("api/c/malluser/address/list/classify")
    Observable<ResponseEntity<PreviewAddressList, BaseResponse>> getPreviewAddress(@Query("poiId") long poiId);

    /** The same list, as the older request names it. */
    @GET("api/c/malluser/address/list?checkAllPois=false")
    Observable<ResponseEntity<PreviewAddressList, BaseResponse>> getShippingAddressList(@Query("poiId") long poiId);

    @POST("api/c/malluser/address/{addressId}/delete")
    Observable<ResponseEntity<Object, BaseResponse>> deleteShippingAddress(@Path("addressId") long addressId);
}
