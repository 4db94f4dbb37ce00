/*
 * Declares the order endpoints: group preview and submit, regular preview and submit,
 * delivery-time lookups, paged order lists, rider traces, detail, status history, sub-orders, a
 * single order's summary, and the cancel, finish, recovery and pay actions. Retrofit turns each
 * annotated method into an HTTP request whose result arrives through an RxJava Observable of
 * ApiResponse. Preview, submit and delivery-time calls take an untyped Map<String, Object> body,
 * so its keys and value types are not checked by the compiler and reach the server as given.
 * orderSubmit, orderPreview and getPackageDeliverTime use OrderApiError as the error type, and
 * every other method uses BaseResponse.
 */
package com.meituan.retail.c.android.network.api;

import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.order.GroupPreview;
import com.meituan.retail.c.android.model.order.OnlinePreview;
import com.meituan.retail.c.android.model.order.OrderApiError;
import com.meituan.retail.c.android.model.order.OrderDelivery;
import com.meituan.retail.c.android.model.order.OrderDetail;
import com.meituan.retail.c.android.model.order.OrderList;
import com.meituan.retail.c.android.model.order.OrderPackageDeliver;
import com.meituan.retail.c.android.model.order.OrderParent;
import com.meituan.retail.c.android.model.order.OrderResult;
import com.meituan.retail.c.android.model.order.OrderStatusHistory;
import com.meituan.retail.c.android.model.order.PayInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

/* 订单服务接口
 */

public interface IOrderService {

    /**
     * 预售订单预览
     *
     * @param params 参数
     */
    @POST("api/c/mallorder/grouppreview")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<GroupPreview, BaseResponse>> previewGroup(@Body Map<String, Object> params);

    /**
     * 预售订单提交
     *
     * @param params 参数
     */
    @POST("api/c/mallorder/groupsubmit")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<PayInfo, BaseResponse>> submitGroup(@Query("version_name") String versionName,
                                                        @Body Map<String, Object> params);


    /**
     * 提交订单
     *
     * @param params 参数
     */
    @POST("api/c/mallorder/submit")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<PayInfo, OrderApiError>> orderSubmit(@Body Map<String, Object> params,
                                                         @Query("uuid") String uuid,
                                                         @Query("version_name") String verName);

    /**
     * 预览订单信息
     *
     * @param params 参数
     * @return Observable<ApiResponse < OnlinePreview>>
     */
    @POST("api/c/mallorder/preview")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<OnlinePreview, OrderApiError>> orderPreview(@Body Map<String, Object> params);

    /**
     * Fetches delivery time for the group flow at a store. poiId fills the path, so 42 gives
     * api/c/mallorder/42/groupArrivalTime, and the Map becomes the body. Unlike the preview and
     * submit calls, it declares no Content-Type header, which leaves the body's content type to
     * the converter. Its error type is BaseResponse, whereas getPackageDeliverTime below uses
     * OrderApiError, so failures from the two must be read with different models.
     */
    @POST("api/c/mallorder/{poiId}/groupArrivalTime")
    Observable<ApiResponse<OrderPackageDeliver, BaseResponse>> getGroupDeliveryTime(@Path("poiId") long poiId,
                                                                            @Body Map<String, Object> params);

    /**
     * Same shape as getGroupDeliveryTime, with poiId in the path and a Map body, but it posts to
     * arrivalTimeWithDate. It shares OrderApiError with orderSubmit and orderPreview, so its
     * failures can be handled with the same error model as those submit and preview calls. A key
     * misspelled in the Map is not caught at compile time and is sent unchanged.
     */
    @POST("api/c/mallorder/{poiId}/arrivalTimeWithDate")
    Observable<ApiResponse<OrderPackageDeliver, OrderApiError>> getPackageDeliverTime(@Path("poiId") long poiId,
                                                                              @Body Map<String, Object> params);

    /**
     * 获取订单列表
     *
     * @param offset 拉取订单的偏移量
     * @param limit  单次拉取的数量
     * @return
     */
    @GET("api/c/mallorder/list")
    Observable<ApiResponse<OrderList, BaseResponse>> getOrderList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取订单列表
     *
     * @param offset 拉取订单的偏移量
     * @param limit  单次拉取的数量
     * @return
     */
    @GET("api/c/mallorder/list")
    Observable<ApiResponse<OrderList, BaseResponse>> getOrderList(@Query("offset") int offset, @Query("type") int type,
                                                           @Query("limit") int limit);


    /**
     * 获取订单骑手追踪列表
     *
     * @param orderId order ID
     * @return 订单骑手追踪
     */
    @GET("api/c/mallorder/{orderId}/riderTraces")
    Observable<ApiResponse<OrderDelivery, BaseResponse>> getRiderTraces(@Path("orderId") long orderId);


    /**
     * 查询订单详情
     *
     * @param orderId 订单Id
     */
    @GET("api/c/mallorder/{orderId}/detail")
    Observable<ApiResponse<OrderDetail, BaseResponse>> getOrderDetail(@Path("orderId") long orderId);

    /**
     * 获取订单状态历史记录
     *
     * @param id 订单ID
     * @return Observable<ApiResponse < OrderStatusHistory>>
     */
    @GET("api/c/mallorder/{orderId}/historyStatus")
    Observable<ApiResponse<OrderStatusHistory, BaseResponse>> getOrderStatusHistory(@Path("orderId") long id);


    /**
     * 获取子订单
     *
     * @return
     */
    @Headers("Content-Type: application/json")
    @GET("api/c/mallorder/{orderId}/getSubOrders")
    Observable<ApiResponse<OrderParent, BaseResponse>> getSubOrders(@Path("orderId") long orderId);


    /**
     * 取消订单
     *
     * @param orderId
     * @return
     */
    @POST("api/c/mallorder/{orderId}/cancel")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<OrderResult, BaseResponse>> cancelOrder(
            @Path("orderId") long orderId);

    /**
     * 确认收货
     *
     * @param orderId
     * @return
     */
    @POST("api/c/mallorder/{orderId}/finish")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<Object, BaseResponse>> confirmOrder(@Path("orderId") long orderId);

    /**
     * 订单恢复
     *
     * @param orderId
     * @return
     */
    @POST("api/c/mallorder/{orderId}/recovery")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<Object, BaseResponse>> recoveryOrder(
            @Path("orderId") long orderId);

    /**
     * 订单支付
     *
     * @param orderId
     * @return
     */
    @POST("api/c/mallorder/{orderId}/pay")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<PayInfo, BaseResponse>> payOrder(
            @Path("orderId") long orderId);

    /**
     * 查询单个订单简要信息
     *
     * @param orderId
     * @return ApiResponse
     */
    @GET("api/c/mallorder/{orderId}/simpleInfo")
    Observable<ApiResponse<OrderList.OrderSimpleInfo, BaseResponse>> getSingleOrderInfo(@Path("orderId") long orderId);


}
