// Stands in for the trade module's order detail API (package not in the tree): the calls the order
// detail page makes, on the retail backend (the detail and history paths the app's IOrderService names).
package com.meituan.retail.c.android.trade.api;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.trade.model.ShareCouponInfo;
import com.meituan.retail.c.android.trade.model.order.OrderInfo2;
import com.meituan.retail.c.android.trade.model.order.OrderListStatus;
import com.meituan.retail.c.android.trade.model.order.OrderStatusFlow;
import com.meituan.retail.c.android.trade.model.payment.PaymentInfo;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;

import rx.Observable;

public interface OrderApi2 {
    @GET("api/c/mallorder/{orderId}/detail")
    Observable<ResponseEntity<OrderInfo2, BaseResponse>> getOrderDetail(@Path("orderId") long orderId);

    /** The states the order went through. */
    @GET("api/c/mallorder/{orderId}/historyStatus")
    Observable<ResponseEntity<OrderStatusFlow, BaseResponse>> getOrderStatusHistory(@Path("orderId") long orderId);

    /** The order's state as its row shows it. */
    @GET("api/c/mallorder/{orderId}/simpleInfo")
    Observable<ResponseEntity<OrderListStatus, BaseResponse>> getOrderListStatus(@Path("orderId") long orderId);

    @GET("api/c/mallorder/{orderId}/paymentInfo")
    Observable<ResponseEntity<PaymentInfo, BaseResponse>> getPaymentInfo(@Path("orderId") long orderId);

    /** The coupons a paid order may share. */
    @GET("api/c/mallorder/{orderId}/shareCoupon")
    Observable<ResponseEntity<ShareCouponInfo, BaseResponse>> getShareCoupon(@Path("orderId") long orderId);
}
