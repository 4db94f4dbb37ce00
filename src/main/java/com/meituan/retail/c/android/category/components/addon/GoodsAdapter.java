package com.meituan.retail.c.android.category.components.addon;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount2Layout;
import com.meituan.retail.c.android.category.model.AddOnInfo;
import com.meituan.retail.c.android.category.utils.Styles;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-on page's goods, two a row, each with its add-to-cart button. New goods show on refresh();
 * each row is reported with the page's source, price tier and the add-on state it was shown under.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsListItemSpanCount2Layout.GoodsListItemViewHolder> {
    private final List<GoodsItem> items = new ArrayList<>();
    private String sourceType = "";
    private String strategy = "";
    private int priceTier;
    private AddOnInfo addOnInfo;

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy == null ? "" : strategy;
    }

    public void setPriceTier(int priceTier) {
        this.priceTier = priceTier;
    }

    public void setAddOnInfo(AddOnInfo addOnInfo) {
        this.addOnInfo = addOnInfo;
    }

    /** The add-on state after a cart change: the rows are bound again under it. */
    public void updateAddOnInfo(AddOnInfo addOnInfo) {
        this.addOnInfo = addOnInfo;
        notifyDataSetChanged();
    }

    /** The goods in place of the ones shown, once refresh() is called. */
    public void setItems(List<GoodsItem> goods) {
        items.clear();
        if (goods != null) {
            items.addAll(goods);
        }
    }

    public void addItems(List<GoodsItem> goods) {
        int start = items.size();
        items.addAll(goods);
        notifyItemRangeInserted(start, goods.size());
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GoodsListItemSpanCount2Layout.GoodsListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(HomeResources.LayoutRes2.view_goods_item, parent, false);
        int imageWidth = parent.getResources().getDisplayMetrics().widthPixels / 2;
        return new GoodsListItemSpanCount2Layout.GoodsListItemViewHolder(itemView, Styles.styleModuleListAddOn, imageWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder, int position) {
        String state = addOnInfo == null ? "" : "_" + addOnInfo.diffPrice;
        holder.bindWithSource(items.get(position), position, strategy, sourceType + "_" + priceTier + state);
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
