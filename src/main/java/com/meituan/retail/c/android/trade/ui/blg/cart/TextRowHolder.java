package com.meituan.retail.c.android.trade.ui.blg.cart;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.R;

/** A row of the scan-and-go cart that is one line of text (a group's header, a promotion's note). */
public class TextRowHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    TextRowHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.tv_blg_row_text);
    }

    public static TextRowHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new TextRowHolder(inflater.inflate(R.layout.trade_item_blg_cart_text, parent, false));
    }
}
