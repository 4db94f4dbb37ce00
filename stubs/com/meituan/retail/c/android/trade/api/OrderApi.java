// Stands in for the trade module's order API (package not in the tree): the order calls its
// callers make, on the retail backend.
package com.meituan.retail.c.android.trade.api;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.trade.model.order.OrderList;
import com.meituan.retail.c.android.trade.model.order.OrderResult;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface OrderApi {
    /** A page of the user's orders of a list tab (OrderType ordinal). */
    @GET("api/c/mallorder/list")
    Observable<ResponseEntity<OrderList, BaseResponse>> getOrderList(@Query("offset") int offset, @Query("type") int type,
                                                                     @Query("limit") int limit);

    /** One order as the list shows it. */
    @GET("api/c/mallorder/{orderId}/simpleInfo")
    Observable<ResponseEntity<OrderList.OrderStatus, BaseResponse>> getOrderStatus(@Path("orderId") long orderId);

    @POST("api/c/mallorder/{orderId}/cancel")
    Observable<ResponseEntity<OrderResult, BaseResponse>> cancelOrder(@Path("orderId") long orderId);

    @POST("api/c/mallorder/{orderId}/finish")
    Observable<ResponseEntity<OrderResult, BaseResponse>> confirmOrder(@Path("orderId") long orderId);

    @POST("api/c/mallorder/{orderId}/delete")
    Observable<ResponseEntity<OrderResult, BaseResponse>> deleteOrder(@Path("orderId") long orderId);

    /** The order with its rider's positions so far (the rider traces page). */
    @GET("api/c/mallorder/{orderId}/riderTraces")
    Observable<ResponseEntity<com.meituan.retail.c.android.trade.model.order.Order, BaseResponse>> getOrder(@Path("orderId") long orderId);

    /** The trade to pay an unpaid order with. */
    @POST("api/c/mallorder/{orderId}/pay")
    Observable<ResponseEntity<PayInfo, BaseResponse>> payOrder(@Path("orderId") long orderId);

    // The online order preview of the cart and its submit, on the addresses the
    // order service (network.api.IOrderService) names
    @POST("api/c/mallorder/preview")
    Observable<ResponseEntity<com.meituan.retail.c.android.trade.model.order.OnlinePreview, BaseResponse>> previewOrder(
            @Body java.util.Map<String, Object> params);

    @POST("api/c/mallorder/submit")
    Observable<ResponseEntity<PayInfo, BaseResponse>> submitOrder(@Body java.util.Map<String, Object> params);

    /** The preview of goods bought as a group buy or a voucher (not from the cart). */
    @POST("api/c/mallorder/grouppreview")
    Observable<ResponseEntity<com.meituan.retail.c.android.trade.model.order.GroupPreview, BaseResponse>> previewGroup(
            @Body java.util.Map<String, Object> params);

    @POST("api/c/mallorder/groupsubmit")
    Observable<ResponseEntity<PayInfo, BaseResponse>> submitGroup(@Body java.util.Map<String, Object> params);

    /** The detail's map card: the order on its way, with its rider's positions and where it goes. */
    @GET("api/c/mallorder/{orderId}/riderTraces")
    Observable<ResponseEntity<com.meituan.retail.c.android.trade.model.order.Order, BaseResponse>> getOrderDetail(@Path("orderId") long orderId);
}
