package com.meituan.retail.c.android.ui.order.paysuccess;

import android.app.Activity;
import android.util.Log;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi2;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.order.OrderInfo2;
import com.meituan.retail.client.android.utils.OrderEventBus;

/**
 * Loads the paid order from the backend (the order service's detail) and shows it in the page's
 * holder; again each time the page comes back, as the order moves on. The requests end with the
 * page's pause.
 */
public class OrderPresenter {
    private static final String TAG = "OrderPresenter";
    private final long orderId;
    private final PaySuccessBaseHolder holder;
    private final OrderEventBus bus = new OrderEventBus();
    private String source;
    private int animationX;
    private int animationY;

    public OrderPresenter(long orderId, PaySuccessBaseHolder holder) {
        this.orderId = orderId;
        this.holder = holder;
    }

    public long getOrderId() {
        return orderId;
    }

    /** The page is set up: where it came from and the point its animations start at. */
    public void init(Activity activity, String source, int x, int y) {
        this.source = source;
        this.animationX = x;
        this.animationY = y;
        Log.d(TAG, "pay success of order " + orderId + " from '" + source + "' at " + x + "," + y);
    }

    public void onResume() {
        RequestExecutor.execute(ServiceLocator.getInstance().getService(OrderApi2.class).getOrderDetail(orderId),
                new RequestExecutor.RequestCallback<OrderInfo2>() {
                    @Override
                    public void onSuccess(OrderInfo2 data) {
                        if (data != null) {
                            holder.bind(data);
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        Log.w(TAG, "order " + orderId + " not loaded");
                    }
                }, bus);
    }

    public void onPause() {
        bus.clear();
    }
}
