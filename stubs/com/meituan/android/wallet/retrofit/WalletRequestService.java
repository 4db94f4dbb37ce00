// Stand-in for the wallet SDK's request service: the pay server requests of the wallet pages.
package com.meituan.android.wallet.retrofit;

import com.meituan.android.wallet.withdrawlist.WithdrawListInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface WalletRequestService {
    @FormUrlEncoded
    @POST("api/wallet/withdraw/list")
    Call<WithdrawListInfo> getWithdrawList(@Field("offset") int offset);
}
