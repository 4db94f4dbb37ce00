package com.meituan.retail.c.android.trade.order.list;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.order.OrderList;
import com.meituan.retail.c.android.trade.model.order.OrderList.OrderStatus;

/** What the order list presenter tells its view. */
interface OrderListCallback {
    void selectTab(int index);

    void showLoading();

    void hideLoading();

    void showError(ApiError error);

    /** action: bit 1 the page follows the ones shown, bit 2 no more pages follow. */
    void showOrders(OrderList orderList, int action);

    void onSearch(String keyword);

    void openServiceCenter();

    /** position: the order's index among the orders shown. */
    void updateOrderItem(OrderStatus status, int position);

    void onOrderAction(long orderId, int action, Object data);

    void trackOrderClick(long orderId, int action);

    void onOrderActionError(long orderId, int action, ApiError error);

    void onOrderComment(long orderId, int action);
}
