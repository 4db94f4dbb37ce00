package com.meituan.retail.c.android.trade.shoppingcart.goods;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;
import com.meituan.retail.c.android.trade.model.shoppingcart.ProcessingServiceItem;

import me.drakeet.multitype.ItemViewBinder;

/** A goods of the cart, with its tick, count buttons and services. */
public class GoodsItemBinder extends ItemViewBinder<CartItem, CartGoodsHolder> {
    private final GoodsItemListener listener;

    public GoodsItemBinder(GoodsItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CartGoodsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartGoodsHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartGoodsHolder holder, @NonNull CartItem item) {
        holder.bind(item, listener, services(item));
    }

    /** The services chosen for the goods, in one line. */
    static String services(CartItem item) {
        if (item.processingServiceInfo == null || item.processingServiceInfo.processingServiceList == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (ProcessingServiceItem service : item.processingServiceInfo.processingServiceList) {
            text.append(text.length() == 0 ? "" : ", ").append(service.serviceName);
        }
        return text.toString();
    }
}
