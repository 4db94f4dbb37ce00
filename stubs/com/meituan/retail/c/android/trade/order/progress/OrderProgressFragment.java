// Stands in for the trade module's dining order progress panel (package not in the tree): the
// states a dining order went through, as the backend gives them, one line each.
package com.meituan.retail.c.android.trade.order.progress;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.api.OrderApi2;
import com.meituan.retail.c.android.trade.api.ServiceLocator;
import com.meituan.retail.c.android.trade.function.RequestExecutor;
import com.meituan.retail.c.android.trade.model.order.OrderInfo2;
import com.meituan.retail.c.android.trade.model.order.OrderStatusFlow;
import com.meituan.retail.c.android.trade.order.detail.OrderDetailViewHolder;
import com.meituan.retail.client.android.utils.OrderEventBus;

public class OrderProgressFragment extends Fragment {
    private final OrderEventBus bus = new OrderEventBus();
    private OrderDetailViewHolder holder;

    public static OrderProgressFragment newInstance(long poiId, long orderId) {
        OrderProgressFragment fragment = new OrderProgressFragment();
        Bundle args = new Bundle();
        args.putLong("poi_id", poiId);
        args.putLong("order_id", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /** The detail page's views, which show a failed load's message. */
    public void setHolder(OrderDetailViewHolder holder) {
        this.holder = holder;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new TextView(inflater.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final TextView text = (TextView) view;
        RequestExecutor.execute(ServiceLocator.getInstance().getService(OrderApi2.class)
                        .getOrderStatusHistory(getArguments().getLong("order_id")),
                new RequestExecutor.RequestCallback<OrderStatusFlow>() {
                    @Override
                    public void onSuccess(OrderStatusFlow flow) {
                        StringBuilder lines = new StringBuilder();
                        for (OrderInfo2.StatusView state : flow == null ? new OrderStatusFlow().getStatusList() : flow.getStatusList()) {
                            lines.append(lines.length() == 0 ? "" : "\n").append(state.title);
                        }
                        text.setText(lines);
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (holder != null) {
                            holder.showMessage(error.getMessage());
                        }
                    }
                }, bus);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bus.unregister();
    }
}
