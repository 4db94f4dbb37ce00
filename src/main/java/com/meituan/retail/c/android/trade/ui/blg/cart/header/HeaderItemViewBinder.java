package com.meituan.retail.c.android.trade.ui.blg.cart.header;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.ui.blg.cart.TextRowHolder;

import me.drakeet.multitype.ItemViewBinder;

public class HeaderItemViewBinder extends ItemViewBinder<HeaderItem, TextRowHolder> {
    @NonNull
    @Override
    protected TextRowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return TextRowHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull TextRowHolder holder, @NonNull HeaderItem item) {
        holder.text.setText(item.message == null ? item.label : item.label + "  " + item.message);
    }
}
