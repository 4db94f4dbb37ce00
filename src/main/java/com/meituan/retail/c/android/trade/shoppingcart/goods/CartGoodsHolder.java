package com.meituan.retail.c.android.trade.shoppingcart.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.retail.c.android.trade.model.shoppingcart.CartItem;
import com.meituan.retail.c.android.trade.shoppingcart.CartDataConverter;
import com.meituan.retail.c.android.trade.shoppingcart.CartService;
import com.meituan.retail.c.android.trade.shoppingcart.ShoppingCartManager;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.core.android.trade.R;

import java.util.Collections;

/**
 * A goods row of the cart: its tick, title, price, count with minus and plus, and a line under it
 * (its gift, its services, why it can't be bought). The buttons change the backend's cart through
 * the cart manager; in edit mode the tick is the page's selection for deleting.
 */
public class CartGoodsHolder extends RecyclerView.ViewHolder {
    public final CheckBox select;
    public final TextView title;
    public final TextView price;
    public final TextView count;
    public final View decrease;
    public final View increase;
    public final TextView extra;

    public CartGoodsHolder(View itemView) {
        super(itemView);
        select = itemView.findViewById(R.id.cb_goods_select);
        title = itemView.findViewById(R.id.tv_goods_title);
        price = itemView.findViewById(R.id.tv_goods_price);
        count = itemView.findViewById(R.id.tv_goods_count);
        decrease = itemView.findViewById(R.id.btn_goods_decrease);
        increase = itemView.findViewById(R.id.btn_goods_increase);
        extra = itemView.findViewById(R.id.tv_goods_extra);
    }

    public static CartGoodsHolder create(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CartGoodsHolder(inflater.inflate(R.layout.trade_item_shopping_cart_goods, parent, false));
    }

    /** Shows the goods; with a listener its tick and buttons work, else they are hidden. */
    public void bind(@NonNull CartItem item, GoodsItemListener listener, String extraText) {
        title.setText(item.title);
        price.setText(StringUtils.formatPrice(item.price));
        count.setText("x" + item.quantity);
        extra.setText(extraText);
        extra.setVisibility(TextUtils.isEmpty(extraText) ? View.GONE : View.VISIBLE);
        int controls = listener == null ? View.GONE : View.VISIBLE;
        select.setVisibility(controls);
        decrease.setVisibility(controls);
        increase.setVisibility(controls);
        if (listener == null) {
            return;
        }
        CartService helper = listener.getSelectionHelper();
        boolean editing = helper.getMode() == CartService.MODE_EDIT;
        select.setChecked(editing ? helper.isSelected(item) : item.selected);
        select.setOnClickListener(v -> {
            if (helper.getMode() == CartService.MODE_EDIT) {
                helper.toggle(item);
            } else {
                operate(item, item.selected ? "INVERT" : "SELECT");
            }
        });
        decrease.setEnabled(item.canReduce);
        decrease.setOnClickListener(v -> operate(item, "DECREASE"));
        increase.setEnabled(item.canIncrease);
        increase.setOnClickListener(v -> operate(item, "INCREASE"));
        if (item.processingServiceInfo != null && item.processingServiceInfo.processingServiceList != null) {
            extra.setOnClickListener(v -> listener.showProcessingDialog(item.skuId, item.canReduce,
                    item.processingServiceInfo.processingServiceList));
        } else {
            extra.setOnClickListener(null);
        }
    }

    /** One operation of the cart page on this goods. */
    static void operate(CartItem item, String type) {
        ShoppingCartManager.getInstance().opt(CartDataConverter.toRequest(Collections.singleton(item))
                .setSource("CART").setType(type));
    }
}
