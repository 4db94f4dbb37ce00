package com.meituan.retail.c.android.trade.ui.blg.cart.noneditable;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.model.blg.BlgCartItem;
import com.meituan.retail.c.android.trade.ui.blg.cart.BlgCartView;
import com.meituan.retail.c.android.trade.ui.blg.cart.GoodsRowHolder;

import me.drakeet.multitype.ItemViewBinder;

/** A goods row the user can't change here (weighed goods and the like): no buttons. */
public class NonEditableItemViewBinder extends ItemViewBinder<BlgCartItem, GoodsRowHolder> {
    public NonEditableItemViewBinder(BlgCartView view) {
    }

    @NonNull
    @Override
    protected GoodsRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return GoodsRowHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsRowHolder holder, @NonNull BlgCartItem item) {
        GoodsRowHolder.bind(holder, item, null);
    }
}
