package com.meituan.retail.c.android.category.components.addon;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.vo.GoodsFilterVo;

import me.drakeet.multitype.ItemViewBinder;

/** The filter bar as a row of a multi-type list (FilterHelper on the row). */
public class GoodsFilterBinder extends ItemViewBinder<GoodsFilterVo, GoodsFilterBinder.ViewHolder> {
    private final FilterChangeListener listener;

    public GoodsFilterBinder(FilterChangeListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.category_view_goods_filters, parent, false), listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GoodsFilterVo item) {
        holder.helper.bindFilter(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final FilterHelper helper;

        ViewHolder(View itemView, FilterChangeListener listener) {
            super(itemView);
            helper = new FilterHelper(itemView, listener);
        }
    }
}
