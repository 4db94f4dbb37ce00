package com.meituan.retail.c.android.trade.other.promotion;

import android.support.v7.app.AlertDialog;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi2;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.order.OrderGiftCoupon;
import com.meituan.retail.c.android.trade.model.order.OrderInfo2;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.OrderEventBus;

/**
 * After an order is paid, shows the coupon the order gave (its gift coupon), as the backend holds it
 * for the order; an order without one shows nothing. The take type tells where it was got (2: on
 * paying).
 */
public class PromotionDelegate {
    private final OrderEventBus bus = new OrderEventBus();
    private AlertDialog dialog;

    public void show(final BaseActivity activity, final int takeType, long orderId) {
        if (activity == null) {
            return;
        }
        RequestExecutor.execute(ServiceLocator.getInstance().getService(OrderApi2.class).getOrderDetail(orderId),
                new RequestExecutor.RequestCallback<OrderInfo2>() {
                    @Override
                    public void onSuccess(OrderInfo2 order) {
                        OrderGiftCoupon coupon = order == null ? null : order.getGiftCoupon();
                        if (coupon == null || !coupon.valid() || activity.isFinishing()) {
                            return;
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = new AlertDialog.Builder(activity)
                                .setTitle(coupon.title)
                                .setMessage(coupon.content + (coupon.subContent == null ? "" : "\n" + coupon.subContent))
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }

                    @Override
                    public void onError(ApiError error) {
                        // no coupon to show
                    }
                }, bus);
    }
}
