package com.meituan.retail.c.android.category.components.base.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount2Layout;
import com.meituan.retail.c.android.category.components.base.GoodsListener;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.goods.GoodsItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A goods row of a multi-type list (one of two columns, as the list's span lookup gives it), styled
 * by the list's style key, with its add-to-cart button; a tap on the row goes to the listener
 * (action 1), then opens the goods as the row does.
 */
public class GoodsItemViewBinder extends ItemViewBinder<GoodsItem, GoodsListItemSpanCount2Layout.GoodsListItemViewHolder> {
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private final String styleKey;
    private final GoodsListener listener;

    public GoodsItemViewBinder(GridLayoutManager.SpanSizeLookup spanSizeLookup, String styleKey, GoodsListener listener) {
        this.spanSizeLookup = spanSizeLookup;
        this.styleKey = styleKey;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected GoodsListItemSpanCount2Layout.GoodsListItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(HomeResources.LayoutRes2.view_goods_item, parent, false);
        return new GoodsListItemSpanCount2Layout.GoodsListItemViewHolder(itemView, styleKey, parent.getResources().getDisplayMetrics().widthPixels / 2);
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder, @NonNull GoodsItem item) {
        int position = getPosition(holder);
        holder.bindWithPosition(item, position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoodsClick(1, item, getPosition(holder));
            }
            holder.onClick(v);
        });
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder) {
        holder.registerSubscription();
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder) {
        holder.unbind();
    }
}
