package com.meituan.retail.c.android.trade.ui.blg.cart.gift;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.model.blg.BlgCartItem;
import com.meituan.retail.c.android.trade.ui.blg.cart.BlgCartView;
import com.meituan.retail.c.android.trade.ui.blg.cart.GoodsRowHolder;

import me.drakeet.multitype.ItemViewBinder;

/** A gift the cart's promotion gives: shown with its count, its price marked as a gift, no buttons. */
public class GiftItemViewBinder extends ItemViewBinder<BlgCartItem, GoodsRowHolder> {
    public GiftItemViewBinder(BlgCartView view) {
    }

    @NonNull
    @Override
    protected GoodsRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return GoodsRowHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsRowHolder holder, @NonNull BlgCartItem item) {
        GoodsRowHolder.bindGift(holder, item);
    }
}
