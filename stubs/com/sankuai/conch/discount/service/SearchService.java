// Stands in for the discount search request: the credit cards and shops whose names hold the
// keyword, within the range searched (1 cards and shops, 2 shops, 3 cards), as lists of names
// under "cards" and "shops".
package com.sankuai.conch.discount.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface SearchService {
    @POST("conch/discount/search")
    @FormUrlEncoded
    Call<Map<String, List<String>>> search(@Field("keyword") String keyword, @Field("rangeType") int rangeType);
}
