package com.meituan.retail.c.android.trade.shoppingcart.popular;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.shoppingcart.goods.CartTextHolder;
import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/** The popular goods' header. */
public class PopularHeaderItemBinder extends ItemViewBinder<PopularHeaderItem, CartTextHolder> {

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull PopularHeaderItem item) {
        holder.text.setText(R.string.trade_shopping_cart_popular);
    }
}
