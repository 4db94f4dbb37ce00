package com.meituan.retail.c.android.trade.shoppingcart.login;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.shoppingcart.goods.CartTextHolder;
import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/** Asks a guest to sign in; a tap opens the sign-in page. */
public class LoginHintItemBinder extends ItemViewBinder<LoginHintItem, CartTextHolder> {
    private final LoginHintListener listener;

    public LoginHintItemBinder(LoginHintListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull LoginHintItem item) {
        holder.text.setText(R.string.trade_shopping_cart_login_hint);
        holder.itemView.setOnClickListener(v -> listener.onOpenLogin());
    }
}
