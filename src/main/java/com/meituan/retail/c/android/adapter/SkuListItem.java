package com.meituan.retail.c.android.adapter;

/** A goods row of a SkuListAdapter. */
public interface SkuListItem extends AdapterItem {
}
