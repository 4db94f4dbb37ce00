package com.meituan.retail.c.android.trade.shoppingcart.gift;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;
import com.meituan.retail.c.android.trade.shoppingcart.goods.CartGoodsHolder;
import com.meituan.retail.c.android.trade.shoppingcart.goods.GoodsItemListener;
import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/** A goods of the cart that comes with a gift: the goods row, the gift named under it. */
public class GoodsWithGiftItemBinder extends ItemViewBinder<CartItem, CartGoodsHolder> {
    private final GoodsItemListener listener;

    public GoodsWithGiftItemBinder(GoodsItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CartGoodsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartGoodsHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartGoodsHolder holder, @NonNull CartItem item) {
        holder.bind(item, listener, holder.itemView.getContext().getString(R.string.trade_shopping_cart_gift_with,
                item.gift.title, item.gift.quantity));
    }
}
