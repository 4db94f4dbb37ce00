package com.meituan.retail.c.android.trade.shoppingcart.goods;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

/** The blank space between groups. */
public class GroupSpaceItemBinder extends ItemViewBinder<GroupSpaceItem, CartTextHolder> {

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.space(parent, (int) (8 * parent.getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull GroupSpaceItem item) {
    }
}
