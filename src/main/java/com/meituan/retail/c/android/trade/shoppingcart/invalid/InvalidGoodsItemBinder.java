package com.meituan.retail.c.android.trade.shoppingcart.invalid;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;
import com.meituan.retail.c.android.trade.shoppingcart.goods.CartGoodsHolder;
import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/** A goods that can't be bought now: why, or that another store sells it (typeStyle 4). */
public class InvalidGoodsItemBinder extends ItemViewBinder<CartItem, CartGoodsHolder> {

    @NonNull
    @Override
    protected CartGoodsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartGoodsHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartGoodsHolder holder, @NonNull CartItem item) {
        String reason = item.typeStyle == 4 ? holder.itemView.getContext().getString(R.string.trade_shopping_cart_other_store)
                : item.invalidReason;
        holder.bind(item, null, reason);
    }
}
