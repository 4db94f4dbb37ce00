package com.meituan.retail.c.android.category.components.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.model.UserCategory;

import java.util.ArrayList;
import java.util.List;

/** The sub categories of the chosen first-level category; the one filtering the search is marked. */
public class SecondCategoryAdapter extends RecyclerView.Adapter<FirstCategoryAdapter.ViewHolder> {
    private final List<UserCategory> data = new ArrayList<>();
    private long selectedId = -1;
    private boolean showCount;
    private FirstCategoryAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(FirstCategoryAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The rows (none for null), whether each shows its goods count, and the id chosen. */
    public void setData(List<UserCategory> categories, boolean showCount, long selectedId) {
        data.clear();
        if (categories != null) {
            data.addAll(categories);
        }
        this.showCount = showCount;
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public UserCategory getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public FirstCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FirstCategoryAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_search_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FirstCategoryAdapter.ViewHolder holder, int position) {
        UserCategory category = data.get(position);
        String name = showCount ? category.userCategoryName + " (" + category.count + ")" : category.userCategoryName;
        FirstCategoryAdapter.bind(holder, name, category.userCategoryId == selectedId, listener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
