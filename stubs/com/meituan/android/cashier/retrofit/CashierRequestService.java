// Stand-in for the cashier's pay server requests (com.meituan.android.cashier.retrofit): the cashier's
// launch information for a trade (amount and pay methods) and the pay request for the method chosen,
// answered by the pay server stand-in (payserver.PayServer).
package com.meituan.android.cashier.retrofit;

import com.meituan.android.cashier.model.bean.Cashier;
import com.meituan.android.cashier.model.bean.CashierPayment;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface CashierRequestService {
    @FormUrlEncoded
    @POST("/cashier/dispatcher")
    Call<Cashier> startDirectPay(@Field("tradeno") String tradeNo, @Field("pay_token") String payToken,
            @Field("promotion_id") String promotionId, @Field("bank_code") String bankCode,
            @Field("source") String source);

    @FormUrlEncoded
    @POST("/cashier/directpay")
    Call<CashierPayment> goPay(@Field("tradeno") String tradeNo, @Field("pay_token") String payToken,
            @Field("pay_type") String payType);
}
