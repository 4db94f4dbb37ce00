package com.meituan.retail.c.android.category.components.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.UserCategory;

import java.util.ArrayList;
import java.util.List;

/** The search's first-level categories in the category filter; the chosen one is marked. */
public class FirstCategoryAdapter extends RecyclerView.Adapter<FirstCategoryAdapter.ViewHolder> {

    /** Hears a tap on a category row. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, View view);
    }

    private final List<UserCategory> data = new ArrayList<>();
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<UserCategory> categories) {
        data.clear();
        if (categories != null) {
            data.addAll(categories);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_search_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, data.get(position).userCategoryName, position == selectedPosition, listener);
    }

    static void bind(ViewHolder holder, String name, boolean selected, OnItemClickListener listener) {
        holder.name.setText(name);
        holder.name.setSelected(selected);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
