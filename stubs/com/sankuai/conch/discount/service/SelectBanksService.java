// Stands in for the bank discount pages' bank list request: the banks the user can pick, with the
// stored selection (comma-separated bank ids, or null for all banks).
package com.sankuai.conch.discount.service;

import com.sankuai.conch.discount.bean.BanksListInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface SelectBanksService {
    @POST("conch/discount/banks")
    @FormUrlEncoded
    Call<BanksListInfo> getBanks(@Field("selectedBanks") String selectedBanks);
}
