package com.meituan.retail.c.android.trade.ui.blg.cart;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.model.blg.BlgCartItem;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.core.android.trade.R;

/**
 * A goods row of the scan-and-go cart: title, price and count; when the row is editable its minus,
 * plus and delete buttons ask the page to change the item.
 */
public class GoodsRowHolder extends RecyclerView.ViewHolder {
    final TextView title;
    final TextView price;
    final TextView count;
    final View decrease;
    final View increase;
    final View delete;

    GoodsRowHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_blg_item_title);
        price = itemView.findViewById(R.id.tv_blg_item_price);
        count = itemView.findViewById(R.id.tv_blg_item_count);
        decrease = itemView.findViewById(R.id.tv_blg_item_decrease);
        increase = itemView.findViewById(R.id.tv_blg_item_increase);
        delete = itemView.findViewById(R.id.tv_blg_item_delete);
    }

    public static GoodsRowHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new GoodsRowHolder(inflater.inflate(R.layout.trade_item_blg_cart_goods, parent, false));
    }

    /** Shows the item; with a view (editable) its buttons change it, else they are hidden. */
    public static void bind(@NonNull GoodsRowHolder holder, @NonNull BlgCartItem item, BlgCartView view) {
        holder.show(item, view, price(item.sellPrice));
    }

    /** A gift: its price shows as the word for a gift. */
    public static void bindGift(@NonNull GoodsRowHolder holder, @NonNull BlgCartItem item) {
        holder.show(item, null, holder.itemView.getContext().getString(R.string.trade_blg_cart_gift));
    }

    private void show(@NonNull BlgCartItem item, BlgCartView view, String priceText) {
        title.setText(item.title != null ? item.title : item.itemName);
        price.setText(priceText);
        count.setText("x" + item.itemCount);
        int buttons = view == null ? View.GONE : View.VISIBLE;
        decrease.setVisibility(buttons);
        increase.setVisibility(buttons);
        delete.setVisibility(buttons);
        if (view != null) {
            decrease.setOnClickListener(v -> view.decreaseItem(item));
            increase.setOnClickListener(v -> view.increaseItem(item));
            delete.setOnClickListener(v -> view.deleteItem(item));
        }
    }

    static String price(long cents) {
        return StringUtils.formatPrice((int) cents);
    }
}
