/*
 * AdapterItem that reports layout id 0 and leaves the holder untouched when bound.
 */
package com.meituan.retail.c.android.adapter;

/**
 * 空的Item
 */
public class EmptyItem implements AdapterItem {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {}
}
