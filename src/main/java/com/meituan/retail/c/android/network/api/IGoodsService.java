/*
 * Declares the HTTP endpoints for goods detail and its selection, promotion and share layers,
 * barcode lookup, category and aggregation listings, banners, search words, suggestions and
 * results, pre-sale arrival, search tips, cart data and closing a cart message. Retrofit builds
 * each request from the annotations. The verb annotation gives a path relative to the base URL,
 * @Path values fill the braced names, @Query values become URL parameters and @Body objects are
 * serialized as the request body. Every method returns an RxJava Observable; all but pushMsgClose
 * type it as ApiResponse of the payload with BaseResponse. No state is held, so calls may come in
 * any order.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.banner.BannerList;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.goods.BarCodeRetail;
import com.meituan.retail.c.android.model.goods.CategoryListResult;
import com.meituan.retail.c.android.model.goods.GoodsArrival;
import com.meituan.retail.c.android.model.goods.GoodsData;
import com.meituan.retail.c.android.model.goods.GoodsMajorCategory;
import com.meituan.retail.c.android.model.goods.GoodsShareMessage;
import com.meituan.retail.c.android.model.goods.PoiCategory;
import com.meituan.retail.c.android.model.search.DiscoveryWord;
import com.meituan.retail.c.android.model.search.SearchHotWordsData;
import com.meituan.retail.c.android.model.search.SearchSuggestsData;
import com.meituan.retail.c.android.model.shoppingcart.ShoppingCartData;
import com.meituan.retail.c.android.model.shoppingcart.ShoppingCartRequestParam;
import com.meituan.retail.c.android.ui.detail.floating.promotion.PromotionInfo;
import com.meituan.retail.c.android.ui.detail.floating.selection.SelectionInfo;
import com.meituan.retail.c.android.ui.detail.floating.selection.SkuSpecChoicesList;
import com.meituan.retail.c.android.ui.multiopt.AggregationItemList;
import com.meituan.retail.c.android.ui.multiopt.MultiOptInfo;
import com.meituan.retail.c.android.ui.search.SearchTips;
import com.meituan.retail.c.android.ui.search.SearchTipsRequest;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IGoodsService {

    /**
     * 获取商品详情数据
     *
     * @return
     */
    @GET("api/c/poi/{poiId}/sku/{skuId}/detail/v3")
    Observable<ApiResponse<GoodsData, BaseResponse>> getGoodsDetail(@Path("poiId") long poiId,
                                                            @Path("skuId") long skuId,
                                                             @Query("originalPoiId") long originalPoiId,
                                                             @Query("app_trace") String from);

    /**
     * 线下场景商品详情查询
     *
     * @param poiId
     * @param barCode
     * @return
     */
    @GET("api/c/poi/sku/offline")
    Observable<ApiResponse<GoodsData, BaseResponse>> getGoodsDetailOffline(@Query("poiId") long poiId,
                                                                   @Query("barCode") String barCode);

    /**
     * 获取商品详情选购弹层数据
     *
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST("api/c/poi/{poiId}/sku/{skuId}/choices/v3")
    Observable<ApiResponse<SelectionInfo, BaseResponse>> getGoodsDetailSelectionData(@Path("poiId") long poiId,
                                                                             @Path("skuId") long skuId,
                                                                             @Body SkuSpecChoicesList skuSpecChoicesList);

    /**
     * 获取商品促销详情
     *
     * @return
     */
    @GET("api/c/activity/promotion/searchPromotionBullet")
    Observable<ApiResponse<PromotionInfo, BaseResponse>> getGoodsDetailPromotionData(@Query("poiId") long poiId,
                                                                             @Query("skuId") long skuId);

    /**
     * 获取商品详情浮层详情浮层活动分享文案
     *
     * @return
     */
    @GET("api/c/poi/{poiId}/sku/{skuId}/share")
    Observable<ApiResponse<GoodsShareMessage, BaseResponse>> getGoodsDetailShareMessage(@Path("poiId") long poiId,
                                                                                 @Path("skuId") long skuId);

    /**
     * 二维码解析
     *
     * @param poiId
     * @param barCode
     * @return
     */
    @GET("api/c/poi/{poiId}/barcode")
    Observable<ApiResponse<BarCodeRetail, BaseResponse>> redirectByBarcode(@Path("poiId") long poiId,
                                                                    @Query("barcode") String barCode);

    /**
     * 获取二级分类
     *
     * @param poiId
     * @return
     */
    @GET("api/c/poi/{poiId}/category/list")
    Observable<ApiResponse<PoiCategory, BaseResponse>> getMajorCategoryByPoi(@Path("poiId") long poiId);

    /**
     * 获取一级分类
     *
     * @param poiId
     * @param couponId
     * @param offset
     * @param limit
     * @return
     */
    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<CategoryListResult, BaseResponse>> getCouponCategory(@Path("poiId") long poiId, @Query("couponId") long couponId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Same aggs endpoint as getCouponCategory, but filtered by keyword and user categories and
     * sorted by order instead of a coupon. Each element of userCatagoryIds becomes its own
     * parameter: {3, 7} produces userCatagoryIds=3&userCatagoryIds=7, and an empty array adds
     * none. A null keyword is left out. Parameters appear in the URL in their declaration order.
     */
    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<CategoryListResult, BaseResponse>> getUserCategory(@Path("poiId") long poiId, @Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit, @Query("userCatagoryIds") long[] userCatagoryIds, @Query("order") int order);

    /**
     * Identical to the previous overload plus a trailing couponId. Because couponId is a primitive
     * long, choosing this overload is the only way to send it, and calling it with 0 still sends
     * couponId=0 rather than omitting the filter. A long last argument resolves here, and a long[]
     * last argument resolves to the next overload.
     */
    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<CategoryListResult, BaseResponse>> getUserCategory(@Path("poiId") long poiId, @Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit, @Query("userCatagoryIds") long[] userCatagoryIds, @Query("order") int order, @Query("couponId") long couponId);

    /**
     * Adds promotionIds after order, with each id repeated as its own parameter, e.g. {5} gives
     * promotionIds=5; the Java name is promotionId but the URL key is promotionIds. A literal null
     * last argument compiles to this overload, since null cannot convert to the long of the
     * couponId version. No promotionIds parameter is then sent, so the request equals the first
     * overload's.
     */
    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<CategoryListResult, BaseResponse>> getUserCategory(@Path("poiId") long poiId, @Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit, @Query("userCatagoryIds") long[] userCatagoryIds, @Query("order") int order, @Query("promotionIds") long[] promotionId);

    /**
     * Promotion-only variant: the URL carries just promotionIds, offset and limit, with no
     * keyword, category ids or order. The promotion array comes second in the Java signature,
     * before offset and limit, so arguments must follow this layout rather than the other
     * overloads'. For example, (poiId, {5}, 0, 20) requests promotionIds=5&offset=0&limit=20.
     */
    @GET("api/c/poi/{poiId}/sku/aggs")
    Observable<ApiResponse<CategoryListResult, BaseResponse>> getUserCategory(@Path("poiId") long poiId, @Query("promotionIds") long[] promotionId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取一级分类
     *
     * @param poiId
     * @param offset
     * @param limit
     * @return
     */

    @POST("api/c/poi/{poiId}/sku/list/category/{categoryId}/v2")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> getGoodsMajorCategoryAllSubcategories(@Path("poiId") long poiId,
                                                                                            @Path("categoryId") long categoryId,
                                                                                            @Query("limit") int limit,
                                                                                            @Query("offset") int offset,
                                                                                            @Query("orderBy") int orderBy,
                                                                                            @Query("hasPromotion") boolean hasOrNot,
                                                                                            @Query("listTag") int limitTag,
                                                                                            @Query("app_trace") String from,
                                                                                            @Body AggregationItemList param);


    /**
     * 获取广告栏
     */
    @GET("api/c/activity/banner/poi/{poiId}/spot/{spot}")
    Observable<ApiResponse<BannerList, BaseResponse>> getBannerList(@Path("poiId") long poiId, @Path("spot") int spot, @Query("categoryId") long categoryId);

    /**
     * 搜索热词
     */
    @GET("api/c/search/hotwords")
    Observable<ApiResponse<SearchHotWordsData, BaseResponse>> getSearchHotWords(
            @Query("poiId") long poiId,
            @Query("cityid") long cityId,
            @Query("lng") double lng,
            @Query("lat") double lat,
            @Query("userid") long userId);

    /**
     * 搜索建议
     *
     * @param poiId
     * @param keyword
     * @return
     */
    @GET("api/c/poi/{poiId}/suggest")
    Observable<ApiResponse<SearchSuggestsData, BaseResponse>> getSearchSuggests(
            @Path("poiId") long poiId,
            @Query("input") String keyword,
            @Query("cityid") long cityId,
            @Query("lng") double lng,
            @Query("lat") double lat,
            @Query("userid") long userId);

    /**
     * 输入发现词(优惠券)
     */
    @GET("api/c/poi/{poiId}/sku/findAggs")
    Observable<ApiResponse<DiscoveryWord, BaseResponse>> getDiscoveryWordsByCouponID(@Path("poiId") long poiId, @Query("couponId") long couponId);

    /**
     * 输入发现词
     */
    @GET("api/c/poi/{poiId}/sku/findAggs")
    Observable<ApiResponse<DiscoveryWord, BaseResponse>> getDiscoveryWordsByPromotionID(@Path("poiId") long poiId, @Query("promotionId") long promotionId);

    /**
     * 搜索商品
     *
     * @return
     */
    @GET("api/c/poi/{poiId}/sku/search")
    Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> searchGoods(@Path("poiId") long poiId,
                                                                  @Query("keyword") String keyword,
                                                                  @Query("offset") int offset,
                                                                  @Query("limit") int limit,
                                                                  @Query("userCatagoryIds") long[] userCatagoryIds,
                                                                  @Query("order") int order,
                                                                  @Query("from") String from,
                                                                  @Query("useCorrection") boolean useCorrection,
                                                                  @Query("app_trace") String app_trace);

    /**
     * searchGoods with a trailing couponId; every earlier parameter matches the first overload,
     * including from, useCorrection and app_trace. useCorrection is a primitive boolean, so it is
     * always sent as true or false. couponId is also always sent, so a search without a coupon
     * filter has to use the first overload to leave the parameter out.
     */
    @GET("api/c/poi/{poiId}/sku/search")
    Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> searchGoods(@Path("poiId") long poiId,
                                                                  @Query("keyword") String keyword,
                                                                  @Query("offset") int offset,
                                                                  @Query("limit") int limit,
                                                                  @Query("userCatagoryIds") long[] userCatagoryIds,
                                                                  @Query("order") int order,
                                                                  @Query("from") String from,
                                                                  @Query("useCorrection") boolean useCorrection,
                                                                  @Query("app_trace") String app_trace,
                                                                  @Query("couponId") long couponId);

    /**
     * searchGoods scoped by a promotionIds array appended after app_trace, with each element sent
     * as a separate parameter. As with getUserCategory, a literal null last argument picks this
     * overload over the couponId one, and no promotionIds are then sent at all. All three
     * searchGoods overloads share the sku/search path and return GoodsMajorCategory, the same
     * payload type as getGoodsMajorCategoryAllSubcategories.
     */
    @GET("api/c/poi/{poiId}/sku/search")
    Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> searchGoods(@Path("poiId") long poiId,
                                                                  @Query("keyword") String keyword,
                                                                  @Query("offset") int offset,
                                                                  @Query("limit") int limit,
                                                                  @Query("userCatagoryIds") long[] userCatagoryIds,
                                                                  @Query("order") int order,
                                                                  @Query("from") String from,
                                                                  @Query("useCorrection") boolean useCorrection,
                                                                  @Query("app_trace") String app_trace,
                                                                  @Query("promotionIds") long[] promotionId);

    /**
     * 根据分类获取筛选条件
     */
    @GET("api/c/poi/{poiId}/sku/list/category/{categoryId}/aggs")
    Observable<ApiResponse<MultiOptInfo, BaseResponse>> getOptList(@Path("poiId") long poiId, @Path("categoryId") long categoryId);


    /**
     * 预售商品查看
     *
     * @param poiId
     * @param skuId
     * @return
     */
    @GET("api/c/sub/arrival")
    Observable<ApiResponse<GoodsArrival, BaseResponse>> getGoodsArrival(@Query("poiId") long poiId, @Query("skuId") long skuId, @Query("op") int subscribe);

    /**
     * 预售商品查看--来自推送消息
     *
     * @param messageId
     * @return
     */
    @GET("api/c/push/callback")
    Observable<ApiResponse<GoodsArrival, BaseResponse>> getGoodsArrivalPush(@Query("messageId") String messageId);

    /**
     * 搜索TIPS
     */
    @POST("api/c/spu/searchtip")
    Observable<ApiResponse<SearchTips, BaseResponse>> searchTips(@Body SearchTipsRequest searchTipsRequest);

    /**
     * 获取购物车数据
     *
     * @return ShoppingCartData
     */
    @POST("api/c/malluser/cart/v2/items")
    Observable<ApiResponse<ShoppingCartData, BaseResponse>> getShoppingCartData(@Body ShoppingCartRequestParam param);


    /**
     * 关闭push消息
     */
    @POST("api/c/malluser/cart/msg/{msgId}/close")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse> pushMsgClose(@Path("msgId") String msgId, @Query("opsource") String source);

}
