package com.meituan.retail.c.android.trade.ui.blg.cart.editable;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.model.blg.BlgCartItem;
import com.meituan.retail.c.android.trade.ui.blg.cart.BlgCartView;
import com.meituan.retail.c.android.trade.ui.blg.cart.GoodsRowHolder;

import me.drakeet.multitype.ItemViewBinder;

/** A goods row whose count the user may change or which the user may delete. */
public class EditableItemViewBinder extends ItemViewBinder<BlgCartItem, GoodsRowHolder> {
    private final BlgCartView view;

    public EditableItemViewBinder(BlgCartView view) {
        this.view = view;
    }

    @NonNull
    @Override
    protected GoodsRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return GoodsRowHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsRowHolder holder, @NonNull BlgCartItem item) {
        GoodsRowHolder.bind(holder, item, view);
    }
}
