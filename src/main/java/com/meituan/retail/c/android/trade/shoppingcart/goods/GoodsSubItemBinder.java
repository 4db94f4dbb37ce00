package com.meituan.retail.c.android.trade.shoppingcart.goods;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

/** A line under a goods. */
public class GoodsSubItemBinder extends ItemViewBinder<GoodsSubItem, CartTextHolder> {

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull GoodsSubItem item) {
        holder.text.setText(item.text);
    }
}
