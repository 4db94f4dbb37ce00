package com.meituan.retail.c.android.trade.order.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.CouponListAdapter;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.OrderActionItem;
import com.meituan.retail.c.android.trade.model.order.OrderList.OrderStatus;
import com.meituan.retail.core.android.trade.TradeResources;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * An order of the list: its store and state, its goods in a strip (item_list, tagged with the
 * order, which a tap opens), its total and its buttons (tagged with the button and the order).
 */
class OrderItemData implements CouponItemData {
    private final ListConfig config;
    private final OrderStatus status;
    private final List<CouponItemData> skuItems = new ArrayList<>();

    OrderItemData(ListConfig config, OrderStatus status) {
        this.config = config;
        this.status = status;
    }

    void setSkuItems(List<CouponItemData> items) {
        skuItems.clear();
        skuItems.addAll(items);
    }

    @Override
    public int getLayoutId() {
        return TradeResources.Layout2.trade_item_order_list;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ((TextView) holder.findViewById(TradeResources.Id.tv_poi_name)).setText(status.poiName);
        ((TextView) holder.findViewById(TradeResources.Id.tv_order_status)).setText(status.statusDesc);
        ((TextView) holder.findViewById(TradeResources.Id.tv_order_price)).setText(
                holder.itemView.getContext().getString(TradeResources.StringRes.trade_order_list_total,
                        BigDecimal.valueOf(status.totalPrice, 2).toPlainString()));
        final RecyclerView skuList = holder.findViewById(TradeResources.Id.item_list);
        skuList.setTag(status);
        if (skuList.getLayoutManager() == null) {
            skuList.setLayoutManager(new LinearLayoutManager(skuList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            skuList.setRecycledViewPool(config.viewPool);
            skuList.addOnItemTouchListener(config.touchListener);
        }
        CouponListAdapter adapter = new CouponListAdapter();
        adapter.setItems(skuItems);
        skuList.setAdapter(adapter);
        holder.itemView.setOnClickListener(v -> config.clickListener.onClick(skuList));

        LinearLayout buttons = holder.findViewById(TradeResources.Id.button_container);
        buttons.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(buttons.getContext());
        for (OrderActionItem item : status.getButtons()) {
            TextView button = (TextView) inflater.inflate(TradeResources.Layout2.trade_item_order_list_button, buttons, false);
            button.setText(item.text);
            button.setTag(item);
            button.setTag(TradeResources.Id.button_container, status);
            button.setOnClickListener(config.clickListener);
            buttons.addView(button);
        }
        buttons.setVisibility(status.getButtons().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
