package com.meituan.retail.c.android.trade.shoppingcart.goods;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

/** The blank space at the list's end, of the height given (px). */
public class BottomSpaceItemBinder extends ItemViewBinder<BottomSpaceItem, CartTextHolder> {
    private final int height;

    public BottomSpaceItemBinder(int height) {
        this.height = height;
    }

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.space(parent, height);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull BottomSpaceItem item) {
    }
}
