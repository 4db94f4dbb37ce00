package com.meituan.retail.c.android.category.components.list;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.retail.c.android.category.model.CategoryItem;
import com.meituan.retail.client.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list page's left column: the chosen major category's sub-categories, one row of
 * 46dp each, the selected one marked. A tap on a row goes to the listener with its holder.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    /** Hears a tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, View view);
    }

    private final List<CategoryItem> items = new ArrayList<>();
    private int selectedPosition;
    @Nullable
    private OnItemClickListener listener;

    /** The rows, the given one selected. */
    public void setData(List<CategoryItem> data, int selected) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        selectedPosition = selected;
        notifyDataSetChanged();
    }

    public void setItems(List<CategoryItem> data, int selected) {
        setData(data, selected);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addListener(@Nullable OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public int getDataCount() {
        return items.size();
    }

    public int getDataSize() {
        return getDataCount();
    }

    @Nullable
    public CategoryItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(parent.getContext(), 46f)));
        row.setGravity(Gravity.CENTER);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        row.setText(items.get(position).name);
        boolean selected = position == selectedPosition;
        row.setSelected(selected);
        row.setBackgroundColor(selected ? Color.WHITE : Color.rgb(0xF2, 0xF2, 0xF2));
        row.setTextColor(selected ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x33, 0x33, 0x33));
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
