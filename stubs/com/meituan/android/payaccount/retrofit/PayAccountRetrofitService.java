// Stand-in for the pay account SDK's request service: the pay server requests of the pay account
// pages (bank card list, binding and unbinding), sent through the pay request manager.
package com.meituan.android.payaccount.retrofit;

import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCardList;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.BankCompaignResponse;
import com.meituan.android.payaccount.bankcardmanager.bankcardlist.GenUrlResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface PayAccountRetrofitService {
    @FormUrlEncoded
    @POST("api/wallet/bankcard/list")
    Call<BankCardList> getBankCardList(@Field("scene") String scene);

    @FormUrlEncoded
    @POST("api/wallet/bankcard/campaign")
    Call<BankCompaignResponse> getBindCardCampaign(@Field("scene") String scene);

    @FormUrlEncoded
    @POST("api/wallet/bankcard/bindurl")
    Call<GenUrlResponse> getBindCardUrl(@Field("scene") String scene, @Field("ext_dim_stat") String extDimStat,
            @Field("no_credit") String noCredit, @Field("support_type") String supportType,
            @Field("iph_pay_merchant_no") String merchantNo);
}
