package com.meituan.retail.c.android.category.components.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount2Layout;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsItem;

import java.util.ArrayList;
import java.util.List;

/** A category list's goods, two a row, each the app's goods row with its add-to-cart button. */
public class GoodsRowAdapter extends RecyclerView.Adapter<GoodsListItemSpanCount2Layout.GoodsListItemViewHolder> {
    private final List<GoodsItem> items = new ArrayList<>();
    private final String moduleKey;
    private String source;

    public GoodsRowAdapter(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setItems(List<GoodsItem> goods) {
        items.clear();
        items.addAll(goods);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodsListItemSpanCount2Layout.GoodsListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(HomeResources.LayoutRes2.view_goods_item, parent, false);
        int imageWidth = parent.getResources().getDisplayMetrics().widthPixels / 2;
        return new GoodsListItemSpanCount2Layout.GoodsListItemViewHolder(itemView, moduleKey, imageWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder, int position) {
        holder.bindWithSource(items.get(position), position, "", source);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder) {
        holder.registerSubscription();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder) {
        holder.unbind();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
