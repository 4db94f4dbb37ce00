package com.meituan.retail.c.android.trade.shoppingcart.invalid;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.shoppingcart.goods.CartTextHolder;
import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/** How many goods of the cart can't be bought now. */
public class InvalidGoodsHeaderBinder extends ItemViewBinder<InvalidGoodsHeader, CartTextHolder> {

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull InvalidGoodsHeader item) {
        holder.text.setText(holder.itemView.getContext().getString(R.string.trade_shopping_cart_invalid_header, item.goodsList.size()));
    }
}
