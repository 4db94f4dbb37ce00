package com.meituan.retail.c.android.category.components.addon;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.PromotionAddonItem;

import me.drakeet.multitype.ItemViewBinder;

/** The promotion's row at the list's top: its name and rule (and when it ends). */
public class PromotionAddonBinder extends ItemViewBinder<PromotionAddonItem, PromotionAddonBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.category_item_promotion_addon, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PromotionAddonItem item) {
        holder.nameView.setText(item.promotionName);
        holder.ruleView.setText(TextUtils.isEmpty(item.promotionEndTime) ? item.addonRule : item.addonRule + " " + item.promotionEndTime);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView ruleView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_promotion_name);
            ruleView = itemView.findViewById(R.id.tv_promotion_rule);
        }
    }
}
