// Stands in for the trade module's pick-code holder (package not in the tree): the view that shows
// an order's pick-code image (selfpick_pickcode_image).
package com.meituan.retail.c.android.trade.order.pickcode;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meituan.retail.c.android.trade.model.order.OrderListStatus;
import com.meituan.retail.c.android.trade.order.OrderStatusHelper;
import com.meituan.retail.core.android.trade.TradeResources;

public abstract class BaseOrderHolder implements ImageCallback {
    public final View itemView;
    public final ImageView imageView;

    public BaseOrderHolder(View view) {
        itemView = view;
        imageView = (ImageView) view.findViewById(TradeResources.Id.selfpick_pickcode_image);
    }

    @Override
    public void onImageReady(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onImageProgress(long progress) {
    }

    /** An order has its code until it is finished or cancelled. */
    @Override
    public boolean isStatusValid(OrderListStatus status) {
        return status == null || (status.status != OrderStatusHelper.STATUS_FINISHED && status.status != OrderStatusHelper.STATUS_CANCELED);
    }
}
