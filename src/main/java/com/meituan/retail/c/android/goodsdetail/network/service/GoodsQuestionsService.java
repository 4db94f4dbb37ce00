package com.meituan.retail.c.android.goodsdetail.network.service;

import com.meituan.retail.c.android.goodsdetail.model.goods.GoodsQuestionsInfo;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * The questions buyers asked about a store's goods, a page at a time. The tree names no address for
 * them; this one sits beside the goods' other addresses (api/c/poi/{poiId}/sku/{skuId}/...).
 */
public interface GoodsQuestionsService {

    /**
     * @param limit       questions in a page
     * @param offset      the first question of the page
     * @param answerLimit answers told with each question
     */
    @GET("api/c/poi/{poiId}/sku/{skuId}/questions")
    Observable<ResponseEntity<GoodsQuestionsInfo, BaseResponse>> getQuestions(@Path("poiId") long poiId,
                                                                             @Path("skuId") long skuId,
                                                                             @Query("limit") int limit,
                                                                             @Query("offset") int offset,
                                                                             @Query("answerLimit") long answerLimit);
}
