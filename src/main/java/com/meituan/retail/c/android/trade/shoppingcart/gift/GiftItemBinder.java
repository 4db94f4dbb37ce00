package com.meituan.retail.c.android.trade.shoppingcart.gift;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;
import com.meituan.retail.c.android.trade.shoppingcart.goods.CartGoodsHolder;
import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/** A gift of a promotion group: shown with its count, no tick or buttons. */
public class GiftItemBinder extends ItemViewBinder<CartItem, CartGoodsHolder> {

    @NonNull
    @Override
    protected CartGoodsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartGoodsHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartGoodsHolder holder, @NonNull CartItem item) {
        holder.bind(item, null, holder.itemView.getContext().getString(R.string.trade_shopping_cart_gift));
    }
}
