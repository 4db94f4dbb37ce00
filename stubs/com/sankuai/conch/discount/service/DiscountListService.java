// Stands in for the discount list request: the shops with bank discounts near the user, for the
// bank and scene the discount page was opened with.
package com.sankuai.conch.discount.service;

import com.sankuai.conch.discount.bean.PoiListInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

public interface DiscountListService {
    @POST("conch/discount/pois")
    @FormUrlEncoded
    Call<PoiListInfo> getPoiList(@Field("bankId") String bankId, @Field("scene") String scene,
            @Field("highlightedPoiId") String highlightedPoiId);
}
