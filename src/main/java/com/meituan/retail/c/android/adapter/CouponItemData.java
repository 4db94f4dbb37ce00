package com.meituan.retail.c.android.adapter;

/** A row of a CouponListAdapter: its layout (also its view type) and how it fills its views. */
public interface CouponItemData extends AdapterItem {
    /** Hears that a row changed (with its view type), so the list shows it again. */
    interface OnChangeListener {
        void onChange(CouponItemData item, int viewType);
    }
}
