package com.meituan.retail.c.android.trade.shoppingcart.empty;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.c.android.trade.shoppingcart.goods.CartTextHolder;
import com.meituan.retail.core.android.trade.R;

import me.drakeet.multitype.ItemViewBinder;

/** Says the cart is empty; to a guest it offers to sign in (a guest's goods may be in the account's cart). */
public class EmptyCartItemBinder extends ItemViewBinder<EmptyCartItem, CartTextHolder> {
    private final EmptyCartListener listener;

    public EmptyCartItemBinder(EmptyCartListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull EmptyCartItem item) {
        boolean guest = !RetailAccountManager.getInstance().isLogin();
        holder.text.setText(guest ? R.string.trade_shopping_cart_empty_login : R.string.trade_shopping_cart_empty);
        holder.itemView.setOnClickListener(guest ? v -> listener.onNoLoginClick() : null);
    }
}
