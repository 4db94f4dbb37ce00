package com.meituan.retail.c.android.trade.shoppingcart.invalid;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.shoppingcart.goods.CartTextHolder;
import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/** Shows the other invalid goods, or folds them again. */
public class InvalidGoodsExpandItemBinder extends ItemViewBinder<InvalidGoodsExpandItem, CartTextHolder> {
    private final InvalidGoodsListener listener;

    public InvalidGoodsExpandItemBinder(InvalidGoodsListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull InvalidGoodsExpandItem item) {
        holder.text.setText(item.expanded ? R.string.trade_shopping_cart_invalid_fold : R.string.trade_shopping_cart_invalid_expand);
        holder.itemView.setOnClickListener(v -> {
            item.expanded = !item.expanded;
            listener.onInvalidGoodsExpand(item, item.expanded);
        });
    }
}
