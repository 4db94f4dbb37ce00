package com.meituan.retail.c.android.trade.order.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meituan.retail.c.android.trade.api.ApiError;
import com.meituan.retail.c.android.trade.model.order.OrderActionItem;
import com.meituan.retail.c.android.trade.model.order.OrderInfo2;
import com.meituan.retail.c.android.trade.order.action.OrderActionAdapter;
import com.meituan.retail.c.android.trade.order.view.CateringOrderTitleLayout;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.core.android.trade.TradeResources;

/**
 * The views of the order detail page: the order's state, goods and total, its buttons, the state
 * panel, the dining title and progress, and the failed-load view.
 */
public class OrderDetailViewHolder {
    private static final String KEY_LIST_POSITION = "key_list_position";

    public final View rootView;
    public final RecyclerView recyclerView;
    public final PullToRefreshListView refreshLayout;
    public final ListView orderList;
    public final View backButton;
    public final View closeButton;
    public final View stateContainer;
    public final View customerServiceButton;
    public final View actionButton;
    public final ViewStub cateringStub;
    public final ViewStub pickCodeStub;
    public final View cateringBack;
    public final View cateringClose;
    public final CateringOrderTitleLayout titleBar;
    public OrderInfoListener orderInfoListener;

    private final OrderActionAdapter actionAdapter;
    private final View normalTitle;
    private final TextView statusTitle;
    private final TextView statusDesc;
    private final ViewGroup buttonContainer;
    private final View errorView;
    private final TextView errorText;
    private final View statePanel;
    private final View[] serviceButtons;
    private OrderInfo2 order;
    private boolean foreground;
    private int listPosition;

    public OrderDetailViewHolder(View view, OrderActionAdapter actionAdapter) {
        this.rootView = view;
        this.actionAdapter = actionAdapter;
        recyclerView = view.findViewById(TradeResources.Id.rv_status_flow);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        refreshLayout = view.findViewById(TradeResources.Id.refresh_layout);
        orderList = refreshLayout.getRefreshableView();
        backButton = view.findViewById(TradeResources.Id.btn_back);
        closeButton = view.findViewById(TradeResources.Id.iv_close);
        stateContainer = view.findViewById(TradeResources.Id.ll_state_container);
        customerServiceButton = view.findViewById(TradeResources.Id.iv_right_customer_service);
        actionButton = view.findViewById(TradeResources.Id.tv_error_action);
        cateringStub = view.findViewById(TradeResources.Id.vs_catering_progress);
        pickCodeStub = view.findViewById(TradeResources.Id.vs_pick_code);
        titleBar = view.findViewById(TradeResources.Id.layout_catering_order_detail_title);
        cateringBack = view.findViewById(TradeResources.Id.iv_catering_back);
        cateringClose = view.findViewById(TradeResources.Id.iv_customer_service_in_catering_order);
        normalTitle = view.findViewById(TradeResources.Id.layout_order_detail_title);
        statusTitle = view.findViewById(TradeResources.Id.tv_order_status);
        statusDesc = view.findViewById(TradeResources.Id.tv_status_desc);
        buttonContainer = view.findViewById(TradeResources.Id.button_container);
        errorView = view.findViewById(TradeResources.Id.error_view);
        errorText = view.findViewById(TradeResources.Id.tv_text);
        statePanel = view.findViewById(TradeResources.Id.layout_state_panel);
        serviceButtons = new View[]{customerServiceButton, view.findViewById(TradeResources.Id.iv_in_map_customer_service), cateringClose};
    }

    /** Shows the order as loaded. */
    public void bind(final OrderInfo2 info) {
        order = info;
        refreshLayout.onRefreshComplete();
        errorView.setVisibility(View.GONE);
        if (info.detailStatusView != null) {
            statusTitle.setText(info.detailStatusView.title);
            statusDesc.setText(info.detailStatusView.desc);
            statusDesc.setVisibility(TextUtils.isEmpty(info.detailStatusView.desc) ? View.GONE : View.VISIBLE);
        }
        for (View service : serviceButtons) {
            service.setTag(info);
            service.setVisibility(TextUtils.isEmpty(info.serviceUrl) ? View.GONE : View.VISIBLE);
        }
        buttonContainer.removeAllViews();
        for (OrderActionItem item : info.getButtons()) {
            TextView button = (TextView) LayoutInflater.from(rootView.getContext())
                    .inflate(TradeResources.Layout2.trade_item_order_list_button, buttonContainer, false);
            button.setText(item.text);
            button.setTag(item);
            button.setOnClickListener(v -> actionAdapter.onAction(v, info.orderId));
            buttonContainer.addView(button);
        }
        boolean catering = info.type == OrderInfo2.TYPE_CATERING;
        normalTitle.setVisibility(catering ? View.GONE : View.VISIBLE);
        titleBar.setVisibility(catering ? View.VISIBLE : View.GONE);
        if (catering && cateringStub.getParent() != null) {
            // the progress panel is made for the first load of a dining order
            cateringStub.setTag(info);
            cateringStub.inflate();
        }
        if (info.orderDelivery != null && info.orderDelivery.selfLiftInfo != null && pickCodeStub.getParent() != null) {
            pickCodeStub.inflate();
        }
        if (orderInfoListener != null) {
            orderInfoListener.onOrderInfoLoaded(info);
        }
    }

    /** After a button's answer: a deleted order's page closes; the others say what became of the order. */
    public void handleActionResult(int actionType, Object result) {
        if (actionType == OrderActionAdapter.ACTION_DELETE && rootView.getContext() instanceof Activity) {
            ((Activity) rootView.getContext()).finish();
        } else if (actionType == OrderActionAdapter.ACTION_CANCEL) {
            showMessage(rootView.getContext().getString(TradeResources.StringRes.trade_order_cancelled));
        }
    }

    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils2.show(message);
        }
    }

    /** A failed load: the error view while no order shows, else a message over the order. */
    public void showError(ApiError error) {
        refreshLayout.onRefreshComplete();
        String message = TextUtils.isEmpty(error.getMessage()) ? ApiError.messageOf(error.code) : error.getMessage();
        if (order == null) {
            errorText.setText(message);
            errorView.setVisibility(View.VISIBLE);
        } else {
            showMessage(message);
        }
    }

    public void setStateExpanded(boolean expanded) {
        statePanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public void restoreState(Bundle savedInstanceState) {
        listPosition = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_LIST_POSITION, 0);
    }

    public void saveState(Bundle outState) {
        outState.putInt(KEY_LIST_POSITION, orderList.getFirstVisiblePosition());
    }

    public void resume() {
        foreground = true;
        if (listPosition > 0 && orderList.getAdapter() != null && listPosition < orderList.getAdapter().getCount()) {
            orderList.setSelection(listPosition);
            listPosition = 0;
        }
    }

    public void pause() {
        foreground = false;
        listPosition = orderList.getFirstVisiblePosition();
    }

    public boolean isForeground() {
        return foreground;
    }

    public void destroyView() {
        orderList.setAdapter(null);
        recyclerView.setAdapter(null);
    }
}
