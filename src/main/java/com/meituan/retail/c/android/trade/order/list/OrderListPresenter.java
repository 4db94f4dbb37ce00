package com.meituan.retail.c.android.trade.order.list;

import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.model.order.OrderList;
import com.meituan.retail.c.android.trade.model.order.OrderList.OrderStatus;
import com.meituan.retail.c.android.trade.model.order.OrderType;
import com.meituan.retail.c.android.trade.order.action.OrderActionAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the orders of the selected tab from the backend, a page at a time, and carries out the
 * orders' buttons; what it gets it hands to its view.
 */
class OrderListPresenter implements OrderActionAdapter.ActionTarget {
    static final int PAGE_SIZE = 20;

    private final OrderListCallback view;
    private final OrderType[] types;
    private final List<OrderStatus> orders = new ArrayList<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription loading;
    private OrderType currentType;
    private boolean hasMore;
    private long userId;

    OrderListPresenter(OrderListCallback view, OrderType[] types) {
        this.view = view;
        this.types = types;
        this.currentType = types.length > 0 ? types[0] : OrderType.ALL;
    }

    /** The signed-in user whose orders show; another user's sign-in loads the list again. */
    void bindUser(long id) {
        if (userId != 0 && userId != id) {
            refresh();
        }
        userId = id;
    }

    void selectTab(int index) {
        currentType = types[index];
        refresh();
    }

    /** Selects the tab of the type, if the list has one. */
    void selectType(OrderType type) {
        for (int i = 0; i < types.length; i++) {
            if (types[i] == type) {
                view.selectTab(i);
                return;
            }
        }
    }

    OrderType getCurrentType() {
        return currentType;
    }

    void refresh() {
        load(0);
    }

    /** Loads the next page; false when no more follow. */
    boolean loadMore() {
        if (!hasMore) {
            return false;
        }
        load(orders.size());
        return true;
    }

    private void load(final int offset) {
        if (loading != null) {
            subscriptions.remove(loading);
        }
        view.showLoading();
        final OrderType type = currentType;
        loading = api().getOrderList(offset, type.ordinal(), PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<OrderList, BaseResponse>() {
                    @Override
                    public void onSuccess(OrderList list) {
                        view.hideLoading();
                        if (list == null) {
                            list = new OrderList();
                        }
                        if (offset == 0) {
                            orders.clear();
                        }
                        orders.addAll(list.getOrders());
                        hasMore = list.hasMore;
                        view.showOrders(list, (offset > 0 ? 1 : 0) | (hasMore ? 0 : 2));
                    }

                    @Override
                    public void onFailure(com.meituan.retail.c.android.network.ApiError<BaseResponse> error) {
                        view.hideLoading();
                        view.showError(ApiError.of(error));
                    }
                });
        subscriptions.add(loading);
    }

    /** Loads the order anew and shows it in its place; an order no longer in the list or at the backend reloads the list. */
    void updateOrder(final long orderId) {
        if (getOrder(orderId) == null) {
            refresh();
            return;
        }
        subscriptions.add(api().getOrderStatus(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<OrderStatus, BaseResponse>() {
                    @Override
                    public void onSuccess(OrderStatus status) {
                        OrderStatus old = getOrder(orderId);
                        if (status == null || old == null) {
                            return;
                        }
                        int position = orders.indexOf(old);
                        if (!matches(status)) {
                            // the order has left this tab (paid, cancelled...)
                            refresh();
                            return;
                        }
                        orders.set(position, status);
                        view.updateOrderItem(status, position);
                    }

                    @Override
                    public void onFailure(com.meituan.retail.c.android.network.ApiError<BaseResponse> error) {
                        // the backend no longer gives the order (deleted on its detail page): the list loads again
                        refresh();
                    }
                }));
    }

    /** Whether an order of this state belongs in the current tab. */
    private boolean matches(OrderStatus status) {
        switch (currentType) {
            case TO_PAY:
                return status.status == com.meituan.retail.c.android.trade.order.OrderStatusHelper.STATUS_TO_PAY;
            case TO_DELIVERY:
                return status.status == com.meituan.retail.c.android.trade.order.OrderStatusHelper.STATUS_TO_DELIVERY;
            case DELIVERING:
                return status.status == com.meituan.retail.c.android.trade.order.OrderStatusHelper.STATUS_DELIVERING;
            default:
                return true;
        }
    }

    OrderStatus getOrder(long orderId) {
        for (OrderStatus status : orders) {
            if (status.orderId == orderId) {
                return status;
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void performAction(final long orderId, final int actionType) {
        view.trackOrderClick(orderId, actionType);
        Observable<? extends ResponseEntity<?, BaseResponse>> call;
        // the answer (an OrderResult, or the PayInfo of a payment) goes to the view as it is
        switch (actionType) {
            case OrderActionAdapter.ACTION_CANCEL:
                call = api().cancelOrder(orderId);
                break;
            case OrderActionAdapter.ACTION_CONFIRM:
                call = api().confirmOrder(orderId);
                break;
            case OrderActionAdapter.ACTION_PAY:
                call = api().payOrder(orderId);
                break;
            case OrderActionAdapter.ACTION_DELETE:
                call = api().deleteOrder(orderId);
                break;
            case OrderActionAdapter.ACTION_COMMENT:
                view.onOrderComment(orderId, actionType);
                return;
            default:
                return;
        }
        subscriptions.add(((Observable<ResponseEntity<Object, BaseResponse>>) (Observable<?>) call).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<Object, BaseResponse>() {
                    @Override
                    public void onSuccess(Object data) {
                        view.onOrderAction(orderId, actionType, data);
                    }

                    @Override
                    public void onFailure(com.meituan.retail.c.android.network.ApiError<BaseResponse> error) {
                        view.onOrderActionError(orderId, actionType, ApiError.of(error));
                    }
                }));
    }

    private static OrderApi api() {
        return ServiceLocator.getInstance().create(OrderApi.class);
    }

    void release() {
        subscriptions.clear();
    }
}
