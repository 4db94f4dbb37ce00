package com.meituan.retail.c.android.ui.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.android.ui.goods.GoodsListItemSpanCount2Layout;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.event.AddToShoppingCartAnimationEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.utils.BusProvider;
import com.meituan.retail.common.android.utils.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods list of the older pages, each the app's goods row with its add-to-cart button; an add tap
 * also tells the page (AddToShoppingCartAnimationEvent on the bus) where the goods flies from.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListItemSpanCount2Layout.GoodsListItemViewHolder> {
    private static final String MODULE_KEY = "style_module_list_exceed_reduction";

    private final List<GoodsItem> items = new ArrayList<>();

    public void setData(List<GoodsItem> goods) {
        items.clear();
        items.addAll(goods);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsItem> goods) {
        int start = items.size();
        items.addAll(goods);
        notifyItemRangeInserted(start, goods.size());
    }

    @NonNull
    @Override
    public GoodsListItemSpanCount2Layout.GoodsListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(HomeResources.LayoutRes2.view_goods_item, parent, false);
        int imageWidth = parent.getResources().getDisplayMetrics().widthPixels / 2;
        final GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder =
                new GoodsListItemSpanCount2Layout.GoodsListItemViewHolder(itemView, MODULE_KEY, imageWidth);
        itemView.findViewById(HomeResources.IdRes.btn_add_to_shopping_cart_layout).setOnClickListener(new DebouncedClickListener(view -> {
            BusProvider.getInstance().post(new AddToShoppingCartAnimationEvent(view));
            holder.onClick(view);
        }));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsListItemSpanCount2Layout.GoodsListItemViewHolder holder, int position) {
        holder.bindWithPosition(items.get(position), position);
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
