package com.meituan.retail.c.android.trade.order.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.trade.model.shippingaddress.PreviewAddressItem;
import com.meituan.retail.core.android.trade.R;

import java.util.List;

/**
 * The address picker's list: a row (rl_shipping_address_item, the address as tag) per address,
 * greyed when no store ships to it, with its edit button (iv_modify_shipping_address); the failed
 * state with its retry (tv_error_action); the empty note.
 */
public class PreviewAddressView {
    private final ClickListenerHolder listeners;
    private final ViewGroup list;
    private final View errorView;
    private final View emptyView;

    public PreviewAddressView(ClickListenerHolder listeners, View page) {
        this.listeners = listeners;
        this.list = (ViewGroup) page.findViewById(R.id.address_list);
        this.errorView = page.findViewById(R.id.address_error);
        this.emptyView = page.findViewById(R.id.address_empty);
        page.findViewById(R.id.tv_error_action).setOnClickListener(listeners.onClickListener);
    }

    public void showAddresses(List<PreviewAddressItem> addresses, long selectedId) {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(list.getContext());
        for (PreviewAddressItem item : addresses) {
            View row = inflater.inflate(R.layout.trade_item_preview_address_select, list, false);
            View content = row.findViewById(R.id.rl_shipping_address_item);
            ((TextView) row.findViewById(R.id.tv_shipping_address_name)).setText(item.addressName);
            ((TextView) row.findViewById(R.id.tv_shipping_address_contact)).setText(
                    (item.consigneeName == null ? "" : item.consigneeName + " ") + (item.phoneNumber == null ? "" : item.phoneNumber));
            content.setSelected(item.id == selectedId);
            content.setActivated(!item.couldShip());
            content.setTag(item);
            content.setOnClickListener(listeners.onClickListener);
            content.setOnLongClickListener(listeners.onLongClickListener);
            View modify = row.findViewById(R.id.iv_modify_shipping_address);
            modify.setTag(item);
            modify.setOnClickListener(listeners.onClickListener);
            list.addView(row);
        }
    }

    public void showError() {
        list.removeAllViews();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }
}
