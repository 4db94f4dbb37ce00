package com.meituan.retail.c.android.trade.order.action;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.order.PayInfo;
import com.meituan.retail.client.android.utils.OrderEventBus;

import rx.Observable;

/**
 * Carries out an order's button on the backend (cancel, confirm receipt, delete, pay) and tells its
 * listener; a payment's trade goes out as the cashier's view intent, for the page to start.
 */
public class OrderActionHandler implements OrderActionAdapter.ActionTarget {
    private final OrderEventBus bus;
    private final OrderActionListener listener;

    public OrderActionHandler(OrderEventBus bus, OrderActionListener listener) {
        this.bus = bus;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void performAction(final long orderId, final int actionType) {
        listener.onAction(orderId, actionType);
        OrderApi api = ServiceLocator.getInstance().create(OrderApi.class);
        Observable<? extends ResponseEntity<?, BaseResponse>> call;
        switch (actionType) {
            case OrderActionAdapter.ACTION_CANCEL:
                call = api.cancelOrder(orderId);
                break;
            case OrderActionAdapter.ACTION_CONFIRM:
                call = api.confirmOrder(orderId);
                break;
            case OrderActionAdapter.ACTION_PAY:
                call = api.payOrder(orderId);
                break;
            case OrderActionAdapter.ACTION_DELETE:
                call = api.deleteOrder(orderId);
                break;
            case OrderActionAdapter.ACTION_COMMENT:
                listener.onActionNavigate(orderId, actionType);
                return;
            default:
                return;
        }
        RequestExecutor.execute((Observable<ResponseEntity<Object, BaseResponse>>) (Observable<?>) call,
                new RequestExecutor.RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (actionType == OrderActionAdapter.ACTION_PAY && data instanceof PayInfo) {
                            launchCashier((PayInfo) data);
                        }
                        listener.onActionResult(orderId, actionType, data);
                    }

                    @Override
                    public void onError(ApiError error) {
                        listener.onActionError(orderId, actionType, error);
                    }
                }, bus);
    }

    private static void launchCashier(PayInfo payInfo) {
        Intent cashier = new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://cashier/launch").buildUpon()
                .appendQueryParameter("trade_number", payInfo.tradeno)
                .appendQueryParameter("pay_token", payInfo.payToken).build());
        cashier.setPackage(AppDelegate.getAppContext().getPackageName());
        LocalBroadcastManager.getInstance(AppDelegate.getAppContext()).sendBroadcast(cashier);
    }
}
