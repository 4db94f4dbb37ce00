package com.meituan.retail.c.android.trade.order.preview;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.retail.c.android.trade.model.order.OfflinePreviewPoi;
import com.meituan.retail.core.android.trade.R;

/**
 * How a dining order is taken: at the store (offline_arrival) or to take away (offline_take_out),
 * with the store's name and the text of the choice.
 */
public class AddressItem implements CouponItemData {
    private final SkuAdapterHolder holder;
    private int deliveryType;
    private String resultText;
    private OfflinePreviewPoi poi;

    public AddressItem(SkuAdapterHolder holder) {
        this.holder = holder;
    }

    public void setAddressResult(int deliveryType, String text) {
        this.deliveryType = deliveryType;
        this.resultText = text;
    }

    public void setPoi(OfflinePreviewPoi poi) {
        this.poi = poi;
    }

    // Online preview: the delivery address (a tap on it opens the address picker; without one,
    // a tap adds one when the user keeps none (addressSelect 0), else picks one) and how the order
    // is taken (delivered or picked up in the store)
    public int addressSelect;
    private ShippingAddress address;
    private TakeOutInfo takeOut;

    public void setAddress(ShippingAddress address) {
        this.address = address;
    }

    public void setTakeOut(TakeOutInfo takeOut) {
        this.takeOut = takeOut;
    }

    private boolean isOnline() {
        return holder instanceof PreviewItemContext;
    }

    public int getViewType() {
        return getLayoutId();
    }

    @Override
    public int getLayoutId() {
        return isOnline() ? R.layout.trade_item_preview_address : R.layout.trade_item_preview_offline_address;
    }

    private void bindOnline(ItemViewHolder viewHolder) {
        View container = viewHolder.findViewById(R.id.layout_address_container);
        container.setVisibility(address == null ? View.GONE : View.VISIBLE);
        container.setOnClickListener(holder.clickListener);
        ((TextView) viewHolder.findViewById(R.id.tv_address_name)).setText(address == null ? null : address.addressName);
        ((TextView) viewHolder.findViewById(R.id.tv_address_contact)).setText(address == null ? null
                : (address.consigneeName == null ? "" : address.consigneeName + " ") + (address.phoneNumber == null ? "" : address.phoneNumber));
        View empty = viewHolder.findViewById(R.id.tv_empty_address);
        empty.setVisibility(address == null && addressSelect != 0 ? View.VISIBLE : View.GONE);
        empty.setOnClickListener(holder.clickListener);
        View create = viewHolder.findViewById(R.id.tv_create_address);
        create.setVisibility(address == null && addressSelect == 0 ? View.VISIBLE : View.GONE);
        create.setOnClickListener(holder.clickListener);
        viewHolder.findViewById(R.id.ship_online).setOnClickListener(holder.clickListener);
        viewHolder.findViewById(R.id.ship_take_out).setOnClickListener(holder.clickListener);
        viewHolder.findViewById(R.id.ship_online).setSelected(takeOut == null || takeOut.shipType == 0);
        viewHolder.findViewById(R.id.ship_take_out).setSelected(takeOut != null && takeOut.shipType == 1);
        TextView distance = viewHolder.findViewById(R.id.distance_take_out);
        boolean pickUp = takeOut != null && takeOut.shipType == 1 && takeOut.takeout != null;
        distance.setVisibility(pickUp ? View.VISIBLE : View.GONE);
        distance.setText(pickUp ? takeOut.takeout.address : null);
        distance.setTag(takeOut);
        distance.setOnClickListener(holder.clickListener);
    }

    @Override
    public void bind(ItemViewHolder viewHolder, int position) {
        if (isOnline()) {
            bindOnline(viewHolder);
            return;
        }
        ((TextView) viewHolder.findViewById(R.id.tv_offline_poi)).setText(poi == null ? null : poi.name);
        ((TextView) viewHolder.findViewById(R.id.tv_offline_result)).setText(resultText);
        bindChoice(viewHolder.findViewById(R.id.offline_arrival), deliveryType == 0);
        bindChoice(viewHolder.findViewById(R.id.offline_take_out), deliveryType == 1);
    }

    private void bindChoice(CompoundButton button, boolean checked) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(holder.checkedChangeListener);
    }
}
