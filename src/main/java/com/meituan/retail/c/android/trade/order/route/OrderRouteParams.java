package com.meituan.retail.c.android.trade.order.route;

/** The order an error page is about: the order, its store and its service page. */
public class OrderRouteParams {
    public final long orderId;
    public final long poiId;
    public final String serviceUrl;

    public OrderRouteParams(long orderId, long poiId, String serviceUrl) {
        this.orderId = orderId;
        this.poiId = poiId;
        this.serviceUrl = serviceUrl;
    }
}
