// Stand-in for the pay SDK's pay server requests (com.meituan.android.pay.retrofit.PayRequestService):
// the no-password pay and real-name steps, each posted to the submit URL the server gave.
package com.meituan.android.pay.retrofit;

import com.meituan.android.pay.model.bean.BankInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface PayRequestService {
    @FormUrlEncoded
    @POST
    Call<BankInfo> startNoPassPayRequest(@Url String submitUrl, @Field("nopasspay_open") String open,
            @Field("nopasspay_ignore") String ignore, @Field("ext_param") String extraParam,
            @Field("ext_data") String extraData, @Field("app_param") String appParam);

    @FormUrlEncoded
    @POST
    Call<BankInfo> submitRealName(@Url String submitUrl, @FieldMap Map<String, String> params);

    /** Pays the trade with the chosen way to pay, at the submit URL the option carries. */
    @FormUrlEncoded
    @POST
    Call<BankInfo> submitPay(@Url String submitUrl, @FieldMap Map<String, String> params);
}
