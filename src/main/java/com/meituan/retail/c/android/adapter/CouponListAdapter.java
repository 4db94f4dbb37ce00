package com.meituan.retail.c.android.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows that each know their layout and bind themselves; callers notify the changes they
 * make.
 */
public class CouponListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final List<CouponItemData> items = new ArrayList<>();

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        items.get(position).bind(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CouponItemData> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void appendItems(List<CouponItemData> items) {
        this.items.addAll(items);
    }

    public void setItemAt(int position, CouponItemData item) {
        items.set(position, item);
    }

    /** The position of the row in the list, -1 when it is not shown. */
    public int indexOf(CouponItemData item) {
        return items.indexOf(item);
    }
}
