package com.meituan.retail.c.android.category.api;

import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.category.model.AddOnInfo;
import com.meituan.retail.c.android.category.model.AggregationItemList;
import com.meituan.retail.c.android.category.model.MultiOptInfo;
import com.meituan.retail.c.android.category.model.PromotionAddonItem;
import com.meituan.retail.c.android.category.model.GoodsListResult;
import com.meituan.retail.c.android.category.model.PoiCategory;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;

/** The add-on pages' calls to the retail backend, and the store's categories. */
public interface CategoryApi {

    /** What the cart lacks for the store's free delivery (the promotion goods service's delivery add-on tip). */
    @Headers("Content-Type: application/json")
    @POST("api/c/malluser/cart/{poi}/delivery/addon")
    Observable<ApiResponse<AddOnInfo, BaseResponse>> getAddOnInfo(@Path("poi") long poiId);

    /** A promotion's add-on state for the user's cart (poiId, addOnOpType, addOnOpTarget: the promotion ids; the add-on tip). */
    @POST("api/c/malluser/cart/v2/addon/tip")
    Observable<ApiResponse<AddOnInfo, BaseResponse>> queryAddOnInfo(@Body Map<String, Object> params);

    /** A page of the store's goods in the promotion, in a category (null: all) and an order (the promotion goods service's address). */
    @Headers("Content-Type: application/json")
    @POST("api/c/poi/{poiId}/sku/list/promotion/{promotionId}")
    Observable<ApiResponse<GoodsListResult, BaseResponse>> getPromotionGoods(
            @Path("poiId") long poiId,
            @Path("promotionId") long promotionId,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Body AggregationItemList param,
            @Query("categoryId") String categoryId,
            @Query("orderBy") int orderBy);

    /** The promotion's add-on state for the user's cart, with its gifts. */
    @Headers("Content-Type: application/json")
    @POST("/api/c/malluser/cart/{poi}/{promotionId}/addon")
    Observable<ApiResponse<PromotionAddonItem, BaseResponse>> getPromotionAddon(@Path("poi") long poiId, @Path("promotionId") long promotionId);

    /** A page of the store's goods a coupon takes (the promotion goods service's coupon form, isCoupon 1). */
    @Headers("Content-Type: application/json")
    @POST("api/c/poi/{poiId}/sku/list/promotion/{promotionId}")
    Observable<ApiResponse<GoodsListResult, BaseResponse>> getCouponGoods(
            @Path("poiId") long poiId,
            @Path("promotionId") long couponId,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Body AggregationItemList param,
            @Query("categoryId") String categoryId,
            @Query("orderBy") int orderBy,
            @Query("isCoupon") int isCoupon);

    /** The signed-in user's coupon: its title and what it takes (the coupon service's address). */
    @GET("api/c/activity/coupon/v3/couponUserGatherInfo")
    Observable<ApiResponse<com.meituan.retail.c.android.trade.model.CouponDetail, BaseResponse>> getCouponGatherInfo(
            @Query("couponId") long couponId,
            @Query("couponUserId") long couponUserId);

    /** The filter options (price ranges) of the promotion's goods, in a category (null: all). */
    @GET("api/c/poi/{poiId}/sku/list/promotion/{promotionId}/aggs")
    Observable<ApiResponse<MultiOptInfo, BaseResponse>> getMultiOptInfo(@Path("poiId") long poiId, @Path("promotionId") long promotionId, @Query("categoryId") String categoryId);

    /**
     * A page of the store's goods not in the cart, priced within [priceMin, priceMax] cents (the
     * promotion goods service's add-on goods; sort -1 for the whole range, 1 for a narrower tier).
     */
    @GET("api/c/poi/{poiId}/addonitems")
    Observable<ApiResponse<GoodsListResult, BaseResponse>> getAddOnGoods(
            @Path("poiId") long poiId,
            @Query("exclusiveSkuIds") List<Long> skuIds,
            @Query("lowPrice") long priceMin,
            @Query("highPrice") long priceMax,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("notLimit") long sort,
            @Query("priceDifference") long diffPrice);

    /** The current store's categories (the category list page's newer version asks here). */
    default ApiCall<ApiResponse<PoiCategory, BaseResponse>> fetchPoiCategories() {
        return CategoryApiFactory.getInstance().create(PoiCategoryService.class).getPoiCategories();
    }
}
