package com.meituan.retail.c.android.trade.shoppingcart.group;

import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartGroup;
import com.meituan.retail.c.android.trade.shoppingcart.CartNavigator;
import com.meituan.retail.c.android.trade.shoppingcart.goods.CartTextHolder;

import me.drakeet.multitype.ItemViewBinder;

/** A promotion group's header: its name and rule; a tap opens its link (to add more of its goods). */
public class GroupHeaderBinder extends ItemViewBinder<CartGroup, CartTextHolder> {

    @NonNull
    @Override
    protected CartTextHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CartTextHolder.create(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CartTextHolder holder, @NonNull CartGroup group) {
        boolean hasRule = group.heapStyle != null && group.heapStyle.urlStyle != null && !TextUtils.isEmpty(group.heapStyle.urlStyle.text);
        holder.text.setText(hasRule ? Html.fromHtml(group.title + " " + group.heapStyle.urlStyle.text) : group.title);
        holder.itemView.setOnClickListener(hasRule ? v -> CartNavigator.openPage(v.getContext(), group.heapStyle.urlStyle.url) : null);
    }
}
