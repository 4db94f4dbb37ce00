package com.meituan.retail.c.android.category.api;

import com.meituan.retail.android.model.home.RecommendList;
import com.meituan.retail.c.android.category.model.DiscoveryWord;
import com.meituan.retail.c.android.category.model.GoodsMajorCategory;
import com.meituan.retail.c.android.category.model.SearchHotWordsData;
import com.meituan.retail.c.android.category.model.SearchSuggestsData;
import com.meituan.retail.c.android.category.model.UserCategoryInfo;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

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

    /** The store's hot search words (the goods service's address and keys). */
    @GET("api/c/search/hotwords")
    Observable<ApiResponse<SearchHotWordsData, BaseResponse>> getHotWords(
            @Query("poiId") long poiId,
            @Query("cityid") long cityId,
            @Query("lng") double lng,
            @Query("lat") double lat,
            @Query("userid") long userId);

    /** Words of the store's goods that hold the typed input. */
    @GET("api/c/poi/{poiId}/suggest")
    Observable<ApiResponse<SearchSuggestsData, BaseResponse>> getSuggests(
            @Path("poiId") long poiId,
            @Query("input") String keyword,
            @Query("cityid") long cityId,
            @Query("lng") double lng,
            @Query("lat") double lat,
            @Query("userid") long userId);

    /** Words to search within a promotion's goods. */
    @GET("api/c/poi/{poiId}/sku/findAggs")
    Observable<ApiResponse<DiscoveryWord, BaseResponse>> getPromotionDiscoveryWords(
            @Path("poiId") long poiId,
            @Query("promotionId") long promotionId);

    /** Words to search within a coupon's goods. */
    @GET("api/c/poi/{poiId}/sku/findAggs")
    Observable<ApiResponse<DiscoveryWord, BaseResponse>> getCouponDiscoveryWords(
            @Path("poiId") long poiId,
            @Query("couponId") long couponId);

    /** A page of the store's goods matching the keyword, in a category and an order. */
    @GET("api/c/poi/{poiId}/sku/search")
    Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> searchGoods(
            @Path("poiId") long poiId,
            @Query("keyword") String keyword,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("userCatagoryIds") long[] categoryIds,
            @Query("order") int sort,
            @Query("from") String keywordsFrom,
            @Query("useCorrection") boolean autoCorrect,
            @Query("app_trace") String requestId);

    /** The same, within promotions. */
    @GET("api/c/poi/{poiId}/sku/search")
    Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> searchGoods(
            @Path("poiId") long poiId,
            @Query("keyword") String keyword,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("userCatagoryIds") long[] categoryIds,
            @Query("order") int sort,
            @Query("from") String keywordsFrom,
            @Query("useCorrection") boolean autoCorrect,
            @Query("app_trace") String requestId,
            @Query("promotionIds") long[] promotionIds);

    /** The same, within a coupon's goods. */
    @GET("api/c/poi/{poiId}/sku/search")
    Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> searchGoods(
            @Path("poiId") long poiId,
            @Query("keyword") String keyword,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("userCatagoryIds") long[] categoryIds,
            @Query("order") int sort,
            @Query("from") String keywordsFrom,
            @Query("useCorrection") boolean autoCorrect,
            @Query("app_trace") String requestId,
            @Query("couponId") long couponId);

    /** The categories of the store's goods matching the keyword, with their counts. */
    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<UserCategoryInfo, BaseResponse>> searchCategories(
            @Path("poiId") long poiId,
            @Query("keyword") String keyword,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("userCatagoryIds") long[] categoryIds,
            @Query("order") int sort);

    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<UserCategoryInfo, BaseResponse>> searchCategories(
            @Path("poiId") long poiId,
            @Query("keyword") String keyword,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("userCatagoryIds") long[] categoryIds,
            @Query("order") int sort,
            @Query("promotionIds") long[] promotionIds);

    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<UserCategoryInfo, BaseResponse>> searchCategories(
            @Path("poiId") long poiId,
            @Query("keyword") String keyword,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("userCatagoryIds") long[] categoryIds,
            @Query("order") int sort,
            @Query("couponId") long couponId);

    /** The categories of the promotions' goods, with their counts (the goods service's promotion form). */
    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<UserCategoryInfo, BaseResponse>> getUserCategoryInfo(
            @Path("poiId") long poiId,
            @Query("promotionIds") long[] promotionIds,
            @Query("offset") int offset,
            @Query("limit") int limit);
}
