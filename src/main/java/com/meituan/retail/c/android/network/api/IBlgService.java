/*
 * Declares the HTTP endpoints used around a cashier flow: finding a SKU by barcode, loading cart
 * items and a store's shopping bag, previewing, showing and submitting an order, and reading the
 * gift card balance and group button info. The order calls take loosely typed maps, while the cart
 * call takes a typed request object. Each call returns an rx Observable of ApiResponse.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.blg.BlgBagData;
import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.model.blg.BlgCartReqParam;
import com.meituan.retail.c.android.model.blg.BlgShowSelfData;
import com.meituan.retail.c.android.model.blg.BlgSku;
import com.meituan.retail.c.android.model.order.OfflinePreview;
import com.meituan.retail.c.android.model.order.PayInfo;
import com.meituan.retail.c.android.model.user.GiftCard;
import com.meituan.retail.c.android.model.user.GroupButton;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

public interface IBlgService {
    /**
     * The map is serialized as the request body by the client's converter, so key names and value
     * types are not checked at compile time and must match what the server expects.
     */
    @POST("api/c/mallorder/selfshow")
    Observable<ApiResponse<BlgShowSelfData, BaseResponse>> blgShow(@Body Map<String, Object> params);

    @POST("api/c/mallorder/selfsubmit")
    Observable<ApiResponse<PayInfo, BaseResponse>> orderSubmit(@Body Map<String, Object> map);

    @GET("api/c/cashier/shoppingbag/poi/{poiId}")
    Observable<ApiResponse<BlgBagData, BaseResponse>> getShoppingBag(@Path("poiId") long poiId);

    @POST("api/c/mallorder/selfpreview")
    Observable<ApiResponse<OfflinePreview, BaseResponse>> orderPreview(@Body Map<String, Object> params);

    /**
     * A POST sent with no parameters and no body.
     */
    @POST("api/c/malluser/myCard/getBalance")
    Observable<ApiResponse<GiftCard, BaseResponse>> getGiftCardBalance();

    /**
     * appName goes into the query string, and the typed request object forms the body.
     */
    @POST("api/c/malluser/selfcashier/cart/items")
    Observable<ApiResponse<BlgCartData, BaseResponse>> blgCart(@Query("appName") String appName, @Body BlgCartReqParam blgCartReqParam);

    @GET("api/c/cashier/poi/{poiId}/barcode")
    Observable<ApiResponse<BlgSku, BaseResponse>> querySkuByBarcode(@Path("poiId") long poiId, @Query("barCode") String barCode);

    @GET("api/c/activity/group/getMyGroupButtonInfo")
    Observable<ApiResponse<GroupButton, BaseResponse>> getMyGroupInfo(@Query("poiId") long poiId);
}
