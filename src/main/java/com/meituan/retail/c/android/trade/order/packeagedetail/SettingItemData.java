package com.meituan.retail.c.android.trade.order.packeagedetail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.trade.model.label.Label;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.core.android.trade.R;

import java.math.BigDecimal;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

/** A goods row of the package detail: name (with its label's promotion), spec, count and price. */
public class SettingItemData extends ItemViewBinder<OrderSku, SettingItemData.Holder> {
    private final PackagePresenter presenter;
    private final Map<String, Label> labels;

    public SettingItemData(PackagePresenter presenter, Map<String, Label> labels) {
        this.presenter = presenter;
        this.labels = labels;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.trade_item_package_sku, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull final OrderSku sku) {
        Label label = labels == null || sku.labelKey == null ? null : labels.get(sku.labelKey);
        String promotion = label == null || label.promotionLabel == null ? null : label.promotionLabel.text;
        holder.name.setText(TextUtils.isEmpty(promotion) ? sku.title : "[" + promotion + "] " + sku.title);
        holder.spec.setText(sku.spec);
        holder.count.setText(sku.unitLabel());
        holder.price.setText(sku.isGift() ? holder.itemView.getContext().getString(R.string.trade_package_gift)
                : BigDecimal.valueOf(sku.price, 2).toPlainString());
        holder.itemView.setOnClickListener(v -> presenter.openSku(sku));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView spec;
        final TextView count;
        final TextView price;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_sku_name);
            spec = view.findViewById(R.id.tv_subtitle);
            count = view.findViewById(R.id.tv_sku_count);
            price = view.findViewById(R.id.tv_amount);
        }
    }
}
