package com.meituan.retail.c.android.category.components.addon;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.retail.c.android.category.vo.SpaceItem;

import me.drakeet.multitype.ItemViewBinder;

/** A blank row of the given height and colour. */
public class SpaceItemBinder extends ItemViewBinder<SpaceItem, SpaceItemBinder.ViewHolder> {
    private final int height;
    private final int color;

    public SpaceItemBinder(int height, int color) {
        this.height = height;
        this.color = color;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View space = new View(parent.getContext());
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        space.setBackgroundColor(color);
        return new ViewHolder(space);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SpaceItem item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
