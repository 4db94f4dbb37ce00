/*
 * Declares endpoints for promotion- and coupon-driven listings: goods in full-reduction and
 * exceed-reduction promotions, filter options, add-on goods for a promotion or coupon, a
 * promotion's gift add-ons, goods and tips tied to the delivery fee, add-on tips, and similar
 * goods for a detail page. Retrofit turns each annotated method into an HTTP request that returns
 * an RxJava Observable of ApiResponse. Only getExceedReductionGoodsList uses ErrorInfo as the
 * error type; every other method uses BaseResponse. Paged methods take offset and limit as
 * primitives, so both values are always sent.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ErrorInfo;
import com.meituan.retail.c.android.model.goods.AddOnGoods;
import com.meituan.retail.c.android.model.goods.GoodsListResult;
import com.meituan.retail.c.android.model.goods.PromotionAddonItem;
import com.meituan.retail.c.android.model.shoppingcart.SimilarGoods;
import com.meituan.retail.c.android.ui.multiopt.AggregationItemList;
import com.meituan.retail.c.android.ui.multiopt.MultiOptInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * getAddOnGoodsList and getCouoponAddOnGoodsList post to the same sku/list/promotion path; the
 * coupon version differs only by the extra isCoupon parameter, and both send AggregationItemList
 * as a JSON body. getActivityAddon's path starts with a slash, so it resolves from the host root
 * and drops any path in the base URL, unlike the relative paths elsewhere. getSimilarGoods takes
 * poiId and skuId as Strings, and a null path value makes Retrofit throw instead of building a
 * request.
 */
public interface IPromotionGoodsService {

    /**
     * 查询满减活动凑单列表
     *
     * @param poiId
     * @param offset
     * @param limit
     * @return
     */
    @GET("api/c/poi/{poiId}//list/promotions")
    Observable<ApiResponse<GoodsListResult, BaseResponse>> getPromotionGoodsList(@Path("poiId") long poiId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * An exceed-reduction promotion's goods in the store, by pages (ExceedReductionGoodsActivity).
     */
    @GET("api/c/poi/{poiId}/sku/list/promotion/{promotionId}/exceed")
    Observable<ApiResponse<GoodsListResult, ErrorInfo>> getExceedReductionGoodsList(@Path("poiId") long poiId, @Path("promotionId") long promotionId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取商品类型列表
     *
     * @return
     */
    @GET("api/c/poi/{poiId}/sku/screen")
    Observable<ApiResponse<MultiOptInfo, BaseResponse>> getOptList(@Path("poiId") long poiId, @Query("promotionId") long promotionId, @Query("categoryId") String categoryId);

    /**
     * Same sku/screen endpoint as getOptList, with couponId in place of promotionId. categoryId is
     * a String, so a null value is omitted, while couponId is a primitive and is always sent, even
     * as 0.
     */
    @GET("api/c/poi/{poiId}/sku/screen")
    Observable<ApiResponse<MultiOptInfo, BaseResponse>> getCouponOptList(@Path("poiId") long poiId, @Query("couponId") long couponId, @Query("categoryId") String categoryId);

    /**
     * 根据活动ID查询凑单商品列表
     *
     * @param poiId
     * @param promotionId
     * @param offset
     * @param limit
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST("api/c/poi/{poiId}/sku/list/promotion/{promotionId}")
    Observable<ApiResponse<GoodsListResult, BaseResponse>> getAddOnGoodsList(@Path("poiId") long poiId, @Path("promotionId") long promotionId, @Query("offset") int offset, @Query("limit") int limit, @Body AggregationItemList param, @Query("categoryId") String categoryId, @Query("orderBy") int orderBy);

    /**
     * 根据劵ID查询凑单商品列表
     *
     * @param poiId
     * @param promotionId
     * @param offset
     * @param limit
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST("api/c/poi/{poiId}/sku/list/promotion/{promotionId}")
    Observable<ApiResponse<GoodsListResult, BaseResponse>> getCouoponAddOnGoodsList(@Path("poiId") long poiId, @Path("promotionId") long promotionId, @Query("offset") int offset, @Query("limit") int limit, @Body AggregationItemList param, @Query("categoryId") String categoryId, @Query("orderBy") int orderBy, @Query("isCoupon") int isCoupon);

    /**
     * 查询满减活动存在的赠品
     *
     * @param poiId
     * @param promotionId
     * @return
     */

    @Headers("Content-Type: application/json")
    @POST("/api/c/malluser/cart/{poi}/{promotionId}/addon")
    Observable<ApiResponse<PromotionAddonItem, BaseResponse>> getActivityAddon(@Path("poi") long poiId, @Path("promotionId") long promotionId);

    /**
     * 查询更多配送费商品列表（主动式凑单）
     *
     * @param poiId
     * @param exclusiveSkuIds
     * @param lowPrice
     * @param highPrice
     * @param offset
     * @param limit
     * @return
     */
    @GET("api/c/poi/{poiId}/addonitems")
    Observable<ApiResponse<GoodsListResult, BaseResponse>> getFareGoodsList(@Path("poiId") long poiId, @Query("exclusiveSkuIds") List<Long> exclusiveSkuIds, @Query("lowPrice") long lowPrice, @Query("highPrice") long highPrice, @Query("offset") int offset, @Query("limit") int limit, @Query("notLimit") long notLimit, @Query("priceDifference") long priceDifference);

    /**
     * Shorter overload of the same addonitems request, without offset, limit and notLimit.
     * exclusiveSkuIds is repeated per element, so [11, 12] yields
     * exclusiveSkuIds=11&exclusiveSkuIds=12, and an empty list adds nothing. lowPrice, highPrice
     * and priceDifference are always sent.
     */
    @GET("api/c/poi/{poiId}/addonitems")
    Observable<ApiResponse<GoodsListResult, BaseResponse>> getFareGoodsList(@Path("poiId") long poiId, @Query("exclusiveSkuIds") List<Long> exclusiveSkuIds, @Query("lowPrice") long lowPrice, @Query("highPrice") long highPrice, @Query("priceDifference") long priceDifference);


    /**
     * 查询不包邮提示接口
     *
     * @return
     */

    @Headers("Content-Type: application/json")
    @POST("api/c/malluser/cart/{poi}/delivery/addon")
    Observable<ApiResponse<AddOnGoods, BaseResponse>> getFareAddOnTip(@Path("poi") long poiId);


    /**
     * 凑单提示接口获取凑单商品
     * @param parms
     * @return
     */

    @POST("api/c/malluser/cart/v2/addon/tip")
    Observable<ApiResponse<AddOnGoods, BaseResponse>> getAddOnTip(@Body Map<String, Object> parms);

    @POST("api/c/malluser/cart/v2/addon/tip")
    Observable<ApiResponse<AddOnGoods, BaseResponse>> getAddOnTip(@Query("poiId") long poiId, @Query("addOnOpType") String addOnOpType, @Query("addOnOpTarget") List<String> addOnOpTarget);

    /**
     * 查询商品详情页的类似推荐
     *
     */
    @GET("api/c/poi/{poiId}/sku/{skuId}/similar")
    Observable<ApiResponse<SimilarGoods, BaseResponse>> getSimilarGoods(@Path("poiId") String poiId,@Path("skuId") String skuId,@Query("limit") int limitGoods);
}
