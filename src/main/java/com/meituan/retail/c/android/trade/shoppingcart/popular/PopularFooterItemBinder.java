package com.meituan.retail.c.android.trade.shoppingcart.popular;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.shoppingcart.goods.CartTextHolder;

import me.drakeet.multitype.ItemViewBinder;

/** The space after the popular goods. */
public class PopularFooterItemBinder extends ItemViewBinder<PopularFooterItem, CartTextHolder> {

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.space(parent, (int) (16 * parent.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull PopularFooterItem item) {
    }
}
