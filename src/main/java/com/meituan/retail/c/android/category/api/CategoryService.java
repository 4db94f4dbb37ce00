package com.meituan.retail.c.android.category.api;

import com.meituan.retail.android.model.home.RecommendList;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;

import rx.Observable;

/** The category pages' calls to the retail backend. */
public interface CategoryService {

    /** Goods of the store like the given one (same category), the given one left out. */
    @GET("api/c/poi/{poiId}/sku/{skuId}/similar")
    Observable<ResponseEntity<RecommendList, ResponseError>> getSimilarGoods(
            @Path("poiId") long poiId,
            @Path("skuId") long skuId);

    /** The store's goods that carry the label. */
    @GET("api/c/poi/{poiId}/label/{labelId}/skus")
    Observable<ResponseEntity<RecommendList, ResponseError>> getLabelGoods(
            @Path("poiId") long poiId,
            @Path("labelId") long labelId);
}
