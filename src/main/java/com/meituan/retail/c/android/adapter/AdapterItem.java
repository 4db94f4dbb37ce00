package com.meituan.retail.c.android.adapter;

import android.support.annotation.LayoutRes;

/**
 * 供MultiTypeAdapter使用的Item.
 */
public interface AdapterItem {
    /**
     * Used by MultiTypeAdapter both as view type and as the layout to inflate.
     */
    @LayoutRes
    int getLayoutId();

    /**
     * Called on every bind, including rebinds of recycled holders, so it must reset any state it
     * sets.
     */
    void bind(ItemViewHolder holder, int position);

    /** Hears that an item changed, so the list shows it again. */
    interface OnItemChangedListener {
        void onItemChanged(AdapterItem itemData, int position);
    }
}
