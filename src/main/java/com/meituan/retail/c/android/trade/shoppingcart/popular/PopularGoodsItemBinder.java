package com.meituan.retail.c.android.trade.shoppingcart.popular;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.trade.shoppingcart.goods.CartTextHolder;
import com.meituan.retail.c.android.model.style.StyleText;

import me.drakeet.multitype.ItemViewBinder;

/** A popular goods: its title and price, in half a row (the list's span lookup gives it one of two spans). */
public class PopularGoodsItemBinder extends ItemViewBinder<PopularGoodsItem, CartTextHolder> {
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public PopularGoodsItemBinder(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull PopularGoodsItem item) {
        GoodsItem goods = item.goods;
        holder.text.setText(text(goods.skuTitle) + " " + text(goods.sellPrice));
    }

    private static String text(StyleText text) {
        return text == null || text.text == null ? "" : text.text;
    }
}
