package com.meituan.retail.c.android.category.api;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.category.model.AggregationItemList;
import com.meituan.retail.c.android.category.model.GoodsMajorCategory;
import com.meituan.retail.c.android.category.model.PoiCategory;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

/** The category list pages' calls: a store's category tree and a category's goods (the goods service's addresses). */
public interface PoiCategoryService {

    /** The store's categories, each with its sub-categories. */
    @GET("api/c/poi/{poiId}/category/list")
    ApiCall<ApiResponse<PoiCategory, BaseResponse>> getPoiCategories(@Path("poiId") long poiId);

    /** The current store's categories. */
    default ApiCall<ApiResponse<PoiCategory, BaseResponse>> getPoiCategories() {
        return getPoiCategories(PoiManager.getInstance().getPoiId());
    }

    /** A page of the store's goods of a category, in an order (0 default, 1 price up, 2 price down). */
    @POST("api/c/poi/{poiId}/sku/list/category/{categoryId}/v2")
    @Headers("Content-Type: application/json")
    ApiCall<ApiResponse<GoodsMajorCategory, BaseResponse>> getCategoryGoods(@Path("poiId") long poiId,
                                                                           @Path("categoryId") long categoryId,
                                                                           @Query("limit") int limit,
                                                                           @Query("offset") int offset,
                                                                           @Query("orderBy") int orderBy,
                                                                           @Query("hasPromotion") boolean hasPromotion,
                                                                           @Query("listTag") int listTag,
                                                                           @Query("app_trace") String from,
                                                                           @Body AggregationItemList param);
}
