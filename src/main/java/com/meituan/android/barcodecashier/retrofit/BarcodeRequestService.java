/*
 * Declares the form-encoded POST endpoints the barcode cashier calls through the retrofit2
 * library. Each method returns a Call typed to the entity its response is parsed into, and form
 * fields come either from single named parameters or from a map whose entries each become a field.
 */
package com.meituan.android.barcodecashier.retrofit;

import com.meituan.android.barcodecashier.barcode.entity.BarcodePageInfo;
import com.meituan.android.barcodecashier.barcode.entity.OrderState;
import com.meituan.android.barcodecashier.barcode.entity.PreOpenResult;
import com.meituan.android.barcodecashier.setting.PaySettingInfo;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.GenUrlResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.HashMap;

public interface BarcodeRequestService {
    @FormUrlEncoded
    @POST("/api/wallet/bindcardstart")
    Call<GenUrlResponse> bindCardStart(@Field("scene") String str);

    /**
     * Both getBarcodeInfo overloads post to the same path; the map can be the one
     * RequestParams.buildBarcodeInfoParams builds, whose entries become the form fields.
     */
    @FormUrlEncoded
    @POST("/qrcode/display")
    Call<BarcodePageInfo> getBarcodeInfo(@FieldMap HashMap<String, String> hashMap);

    /**
     * This overload sends pay_password and client_info as separate form fields alongside the map
     * entries.
     */
    @FormUrlEncoded
    @POST("/qrcode/display")
    Call<BarcodePageInfo> getBarcodeInfo(@FieldMap HashMap<String, String> hashMap, @Field("pay_password") String payPassword,
            @Field("client_info") String clientInfo);

    /**
     * The response body is typed only as Object, so callers get no dedicated entity from opening
     * the paycode.
     */
    @FormUrlEncoded
    @POST("/api/mpm/paycode/open")
    Call<Object> openPaycode(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("/api/mpm/paycode/preopen")
    Call<PreOpenResult> preOpenPaycode(@FieldMap HashMap<String, String> hashMap);

    @FormUrlEncoded
    @POST("/qrcode/query")
    Call<OrderState> queryOrder(@Field("query_token") String str);

    @FormUrlEncoded
    @POST("/api/mpm/paycode/setting")
    Call<PaySettingInfo> startPayCodeSetting(@Field("app_param") String appParam);

    /**
     * The map has the shape RequestParams.buildVerifyPayParams builds, and the reply is parsed
     * into OrderState, the same type queryOrder returns.
     */
    @FormUrlEncoded
    @POST("/cashier/paycode")
    Call<OrderState> verifyPay(@FieldMap HashMap<String, String> hashMap);
}
