package com.meituan.retail.c.android.trade.shoppingcart.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.core.android.trade.R;

/** A one-line row of the cart (a header, a hint, a footer), or a blank space of a given height. */
public class CartTextHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public CartTextHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.tv_cart_text);
    }

    public static CartTextHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CartTextHolder(inflater.inflate(R.layout.trade_item_shopping_cart_text, parent, false));
    }

    /** A blank row of this height (px). */
    public static CartTextHolder space(@NonNull ViewGroup parent, int height) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new CartTextHolder(view);
    }
}
