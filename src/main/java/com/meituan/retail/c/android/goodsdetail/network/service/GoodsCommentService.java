package com.meituan.retail.c.android.goodsdetail.network.service;

import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentData;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

/**
 * Buyers' comments on a store's goods, a page at a time, newest first. The tree names no address
 * for them; this one sits beside the goods' other addresses (api/c/poi/{poiId}/sku/{skuId}/...).
 */
public interface GoodsCommentService {

    @GET("api/c/poi/{poiId}/sku/{skuId}/comments")
    Observable<ResponseEntity<GoodsCommentData, BaseResponse>> getComments(@Path("poiId") long poiId,
                                                                          @Path("skuId") long skuId,
                                                                          @Query("offset") int offset,
                                                                          @Query("limit") int limit);
}
