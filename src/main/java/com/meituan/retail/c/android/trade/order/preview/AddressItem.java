package com.meituan.retail.c.android.trade.order.preview;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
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

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_offline_address;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, int position) {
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
