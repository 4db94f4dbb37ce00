package com.meituan.retail.c.android.trade.order.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi2;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.order.OrderInfo2;
import com.meituan.retail.c.android.trade.model.order.OrderItem2;
import com.meituan.retail.c.android.trade.model.order.OrderStatusFlow;
import com.meituan.retail.client.android.utils.BundleUtils;
import com.meituan.retail.client.android.utils.OrderEventBus;
import com.meituan.retail.core.android.trade.TradeResources;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the order of the detail page from the backend and hands it to the page's views: its goods
 * and total as the list, its states as the state panel when that is open.
 */
public class OrderDetailPresenter {
    private static final String KEY_STATE_EXPANDED = "key_state_expanded";

    private final long orderId;
    private final OrderDetailCallback callback;
    private final OrderEventBus bus = new OrderEventBus();
    private final StateAdapter adapter = new StateAdapter();
    private final ContentAdapter listAdapter = new ContentAdapter();
    private OrderDetailViewHolder view;
    private OrderInfo2 order;
    private boolean stateExpanded;

    public OrderDetailPresenter(Bundle args, OrderDetailCallback callback) {
        this.callback = callback;
        long id = BundleUtils.getLong(args, "orderId");
        if (id == 0 && args != null) {
            // a link gives the id as text
            Object value = args.get(OrderDetailActivity.ORDER_ID_KEY);
            id = value instanceof Long ? (Long) value : value == null ? 0 : parse(value.toString());
        }
        this.orderId = id;
        this.stateExpanded = BundleUtils.getBoolean(args, KEY_STATE_EXPANDED, false);
    }

    private static long parse(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getOrderId() {
        return orderId;
    }

    /** The order as last loaded; null before. */
    public OrderInfo2 getOrderData() {
        return order;
    }

    public void bindViewHolder(OrderDetailViewHolder holder) {
        setView(holder);
        if (holder != null) {
            holder.setStateExpanded(stateExpanded);
            if (order != null) {
                holder.bind(order);
            }
        }
    }

    public void setView(OrderDetailViewHolder holder) {
        this.view = holder;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public BaseAdapter getListAdapter() {
        return listAdapter;
    }

    public void refresh() {
        RequestExecutor.execute(api().getOrderDetail(orderId), new RequestExecutor.RequestCallback<OrderInfo2>() {
            @Override
            public void onSuccess(OrderInfo2 info) {
                if (info == null) {
                    return;
                }
                order = info;
                listAdapter.setOrder(info);
                if (view != null) {
                    view.bind(info);
                }
                if (stateExpanded) {
                    loadStates();
                }
            }

            @Override
            public void onError(ApiError error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        }, bus);
    }

    /** Opens or closes the state panel; true when that changed it. */
    public boolean setStateExpanded(boolean expanded) {
        if (expanded == stateExpanded) {
            return false;
        }
        stateExpanded = expanded;
        if (view != null) {
            view.setStateExpanded(expanded);
        }
        if (expanded) {
            loadStates();
        }
        return true;
    }

    private void loadStates() {
        RequestExecutor.execute(api().getOrderStatusHistory(orderId), new RequestExecutor.RequestCallback<OrderStatusFlow>() {
            @Override
            public void onSuccess(OrderStatusFlow flow) {
                adapter.setStates(flow == null ? new ArrayList<>() : flow.getStatusList());
                callback.scrollToBottom();
            }

            @Override
            public void onError(ApiError error) {
                if (view != null) {
                    view.showMessage(error.getMessage());
                }
            }
        }, bus);
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(KEY_STATE_EXPANDED, stateExpanded);
    }

    public void release() {
        bus.unregister();
    }

    private static OrderApi2 api() {
        return ServiceLocator.getInstance().getService(OrderApi2.class);
    }

    static String price(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** The order's states, one line each, the latest last. */
    private static class StateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<OrderInfo2.StatusView> states = new ArrayList<>();

        void setStates(List<OrderInfo2.StatusView> list) {
            states.clear();
            states.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setPadding(0, 12, 0, 12);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(states.get(position).title);
        }

        @Override
        public int getItemCount() {
            return states.size();
        }
    }

    /** The order's goods lines, its total, and its pick-up code for an order picked up in the store. */
    private static class ContentAdapter extends BaseAdapter {
        private OrderInfo2 order;

        void setOrder(OrderInfo2 info) {
            order = info;
            notifyDataSetChanged();
        }

        private boolean hasPickCode() {
            return order != null && order.orderDelivery != null && order.orderDelivery.selfLiftInfo != null;
        }

        @Override
        public int getCount() {
            return order == null ? 0 : order.getOrderItems().size() + 1 + (hasPickCode() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < order.getOrderItems().size() ? order.getOrderItems().get(position) : order;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == order.getOrderItems().size() + 1 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (getItemViewType(position) == 1) {
                View pick = convertView != null ? convertView
                        : inflater.inflate(TradeResources.Layout2.trade_item_order_self_pick, parent, false);
                ((TextView) pick.findViewById(TradeResources.Id.tv_text)).setText(order.orderDelivery.selfLiftInfo.pickCode);
                return pick;
            }
            View row = convertView != null ? convertView
                    : inflater.inflate(TradeResources.Layout2.trade_item_order_list_sku_single, parent, false);
            TextView name = row.findViewById(TradeResources.Id.tv_sku_name);
            TextView count = row.findViewById(TradeResources.Id.tv_sku_count);
            List<OrderItem2> items = order.getOrderItems();
            if (position < items.size()) {
                OrderItem2 item = items.get(position);
                name.setText(item.skuName);
                count.setText("x" + item.count + "  " + price(item.price * item.count));
            } else {
                name.setText("");
                count.setText(parent.getContext().getString(TradeResources.StringRes.trade_order_list_total, price(order.totalPrice)));
            }
            return row;
        }
    }
}
