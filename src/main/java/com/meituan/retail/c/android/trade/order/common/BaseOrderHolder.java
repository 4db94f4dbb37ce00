package com.meituan.retail.c.android.trade.order.common;

import android.content.Context;
import android.view.View;

/**
 * A page that shows an order's code until the order moves on; then (the code can't be shown any
 * more) it opens the order's detail.
 */
public abstract class BaseOrderHolder extends com.meituan.retail.c.android.trade.order.pickcode.BaseOrderHolder {

    public BaseOrderHolder(View view) {
        super(view);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public abstract void openOrderDetail();

    @Override
    public void onImageFailed() {
        openOrderDetail();
    }
}
