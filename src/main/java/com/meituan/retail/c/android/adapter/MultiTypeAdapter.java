/*
 * RecyclerView adapter over a list of AdapterItem in which each item chooses its own layout.
 * getItemViewType returns the item's layout id, onCreateViewHolder inflates that id into an
 * ItemViewHolder, and onBindViewHolder lets the item at that position fill the holder. The list is
 * owned here and changes only through setItems and addItems, neither of which notifies
 * RecyclerView.
 */
package com.meituan.retail.c.android.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 简化的适配类.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the items in display order; position n in RecyclerView is index n here.
     */
    private List<AdapterItem> items;

    public MultiTypeAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8c16ea22404510b98f428867cbb8904d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8c16ea22404510b98f428867cbb8904d");
        } else {
            items = new ArrayList<>(10);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder built by createItemViewHolder's body is an
        // ItemViewHolder.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    // viewType is the layout id of the item
    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "4fa001b6bbd4bffeefed85e53b8f6ec3", 4611686018427387904L)) {
            return (ItemViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "4fa001b6bbd4bffeefed85e53b8f6ec3");
        }
        final ItemViewHolder holder = new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        return holder;
    }

    public void bindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "30f5859eff5850c93871a30265ca1415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "30f5859eff5850c93871a30265ca1415");
        } else {
            // Each item binds itself, and the position is passed along so the item can tell where
            // it sits.
            items.get(position).bind(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "84c44b72084f55b8b4dbe0cc7eb6bc71", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "84c44b72084f55b8b4dbe0cc7eb6bc71");
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "e4a97bab6dc1d61f151200a0978aaf2b", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "e4a97bab6dc1d61f151200a0978aaf2b");
        } else {
            // Items sharing a layout share a view type, so two items that both return the same
            // layout id, for example, can reuse each other's holders.
            return items.get(position).getLayoutId();
        }
    }

    public void setItems(List<AdapterItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, "a9b5e50eb37b2d44b381736998ec4adf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, "a9b5e50eb37b2d44b381736998ec4adf");
        } else {
            // Old items are dropped first, so a null list then fails in addAll with the adapter
            // already empty.
            this.items.clear();
            addItems(items);
        }
    }

    public void addItems(List<AdapterItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, "4151846e58c7171312b7ed4b13627be4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, "4151846e58c7171312b7ed4b13627be4");
        } else {
            // Appends to the end in the given order; RecyclerView is not told, so the new rows
            // appear only after a notify call on the adapter.
            this.items.addAll(items);
        }
    }
}
